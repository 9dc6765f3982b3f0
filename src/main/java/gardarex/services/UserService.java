/*
 * Business layer over UserDao for users. Each method forwards to the DAO, and the two lookups turn
 * an empty Optional into null so that callers test for null. UserRestService extends this class
 * and calls these methods through super, so both share the one injected UserDao.
 */
package gardarex.services;

import gardarex.dao.UserDao;
import gardarex.models.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Couche service gestion de la logique métier pour l'entité metier
 */
@Service
public class UserService
{
    /**
     * UserDao pour la couche d'accès aux données
     */
    @Autowired
    private UserDao userDao;

    /**
     * Retourner un utilisateur par son ID
     * @param id: Id de l'utilisateur à chercher
     * @return: objet trouvé sinon null
     */
    public User findUserById(long id)
    {
        // A missing id comes back as null, never as an exception, and every caller in
        // UserRestService checks for it.
        return userDao.findById(id).orElse(null);
    }

    /**
     * Retourner un utilisateur par son email
     * @param email: email de l'utilisateur à chercher
     * @return: objet trouvé sinon null
     */
    public User findUserByEmail(String email)
    {
        return userDao.findByEmail(email).orElse(null);
    }

    /**
     * Retourner la liste de tous les utilisateurs
     * @return: liste des utilisateurs trouvés
     */
    public List<User> findAllUsers()
    {
        return userDao.findAll();
    }

    /**
     * Retourner les utilisateurs filtrés par nom, prénom et titre d'activité
     * @param lastName: partie du nom, ou null
     * @param firstName: partie du prénom, ou null
     * @param title: partie d'un titre d'activité, ou null
     * @return: liste des utilisateurs trouvés
     */
    public List<User> findUsersByFilters(String lastName, String firstName, String title)
    {
        return userDao.findAllByFilters(lastName, firstName, title);
    }

    /**
     * Enregistrement d'un utilisateur, avec son CV et ses activités
     * @param user: utilisateur à enregistrer
     * @return: objet enregistré
     */
    public User saveUser(User user)
    {
        // Saving cascades through User.cv to the cv and its activities, so one call stores the
        // whole tree. Generated ids should be read from the returned instance.
        return userDao.save(user);
    }

    /**
     * Suppression d'un utilisateur, avec son CV et ses activités
     * @param user: utilisateur à supprimer
     */
    public void deleteUser(User user)
    {
        // deleteUserRest passes a freshly loaded entity, so the cascade acts on the cv that user
        // currently holds.
        userDao.delete(user);
    }
}
