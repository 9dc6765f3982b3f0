/*
 * Spring Data JPA repository for users, with a filtered search over names and CV activity titles
 * and a lookup by email.
 */
package gardarex.repositories;

import gardarex.models.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository couche accès donnée pour l'entité metier
 */
@Transactional
@Repository
public interface UserRepository extends JpaRepository<User, Long>{
    /**
     * A null parameter turns its filter off; otherwise the value must appear as a substring. The
     * LEFT JOINs keep users with no CV or no activities when title is null. DISTINCT merges the
     * rows the join makes, one per activity: a user with activities "Java developer" and "Java
     * trainer", searched with title "Java", is returned once.
     */
    @Query("SELECT DISTINCT u FROM User u LEFT JOIN u.cv c LEFT JOIN c.activities a " +
            "WHERE (:lastName IS NULL OR u.lastName LIKE %:lastName%) " +
            "AND (:firstName IS NULL OR u.firstName LIKE %:firstName%) " +
            "AND (:title IS NULL OR a.title LIKE %:title%)")
    List<User> findAllByFilters(@Param("lastName") String lastName, @Param("firstName") String firstName, @Param("title") String title);

    /**
     * Recherche d'un utilisateur par son email
     * @param email: email de l'utilisateur recherché
     * @return: Optional renseigné si trouvé sinon vide
     */
    Optional<User> findByEmail(String email);
}
