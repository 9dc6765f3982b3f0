package gardarex.repositories;

import gardarex.models.Activity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository couche accès donnée pour l'entité metier
 */
@Transactional
@Repository
public interface ActivityRepository extends JpaRepository<Activity, Long>
{
}
