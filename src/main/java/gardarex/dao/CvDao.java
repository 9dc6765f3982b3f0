/*
 * Thin wrapper that passes each CV lookup, listing, save and delete straight to the injected
 * CvRepository and adds no logic of its own, so callers get the repository's results unchanged.
 */
package gardarex.dao;

import gardarex.models.Cv;
import gardarex.repositories.CvRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * Access to CVs persisted in database.
 */
@Repository
public class CvDao {
    @Autowired
    private CvRepository cvRepository;

    public Optional<Cv> findById(long id) {
        return cvRepository.findById(id);
    }

    public List<Cv> findAll() {
        return cvRepository.findAll();
    }

    public Cv save(Cv cv) {
        return cvRepository.save(cv);
    }

    public void delete(Cv cv) {
        cvRepository.delete(cv);
    }
}
