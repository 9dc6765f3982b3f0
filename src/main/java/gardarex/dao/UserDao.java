/*
 * Data access wrapper over UserRepository used by UserService: each method forwards to the
 * repository and returns its result unchanged.
 */
package gardarex.dao;

import gardarex.models.User;
import gardarex.repositories.UserRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * Access to users persisted in database.
 */
@Repository
public class UserDao {
    @Autowired
    private UserRepository userRepository;

    /**
     * This passes straight through to UserRepository, which gives an empty Optional when no user
     * has the ID.
     */
    public Optional<User> findById(long id) {
        return userRepository.findById(id);
    }

    /**
     * An empty Optional means no user has this email. UserService turns that into null, which
     * loginRest treats as a failed login.
     */
    public Optional<User> findByEmail(String email) {
        return userRepository.findByEmail(email);
    }

    public List<User> findAll() {
        return userRepository.findAll();
    }

    /**
     * Users whose last name, first name and activity titles contain the given texts; a null text
     * matches all.
     */
    public List<User> findAllByFilters(String lastName, String firstName, String title) {
        return userRepository.findAllByFilters(lastName, firstName, title);
    }

    /**
     * Saving a User also writes its cv and the cv's activities, because both relations cascade
     * ALL.
     */
    public User save(User user) {
        return userRepository.save(user);
    }

    /**
     * Deletion cascades the same way and removes the cv and its activities along with the user.
     */
    public void delete(User user) {
        userRepository.delete(user);
    }
}
