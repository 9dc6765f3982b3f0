package gardarex.repositories;

import gardarex.models.Cv;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository couche accès donnée pour l'entité metier
 */
@Transactional
@Repository
public interface CvRepository extends JpaRepository<Cv, Long>
{
}
