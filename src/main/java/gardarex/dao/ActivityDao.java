/*
 * Data access wrapper over ActivityRepository: every method forwards its argument unchanged and
 * returns the repository result, with no checks or caching of its own. findAll returns every row
 * without paging, so its cost grows with the table.
 */
package gardarex.dao;

import gardarex.models.Activity;
import gardarex.repositories.ActivityRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * Access to activities persisted in database.
 */
@Repository
public class ActivityDao {
    @Autowired
    private ActivityRepository activityRepository;

    /**
     * This passes straight through to ActivityRepository, which gives an empty Optional when no
     * activity has the ID.
     */
    public Optional<Activity> findById(long id) {
        return activityRepository.findById(id);
    }

    public List<Activity> findAll() {
        return activityRepository.findAll();
    }

    public Activity save(Activity activity) {
        return activityRepository.save(activity);
    }

    public void delete(Activity activity) {
        activityRepository.delete(activity);
    }
}
