/*
 * Turns user requests into HTTP responses. It validates incoming DTOs, calls the data methods
 * inherited from UserService, maps entities to DTOs with the MapStruct mappers and picks the
 * status code. Write paths validate first and return 400 with the error map before touching the
 * database; then a missing user gives 404 with a text body. It also handles login, which answers
 * with a fresh random token, and logout, which checks only the shape of the Authorization header.
 */
package gardarex.services;

import gardarex.dto.CvDTO;
import gardarex.dto.UserDTO;
import gardarex.mappers.CvMapper;
import gardarex.mappers.UserMapper;
import gardarex.models.Cv;
import gardarex.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.mapstruct.factory.Mappers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Couche service gestion de la logique métier pour l'entité metier
 * RestService couche de passerelle entre le contrôleur Rest et les autres services
 */
@Service
public class UserRestService extends UserService
{
    /**
     * Préfixe du jeton dans l'en-tête "Authorization"
     */
    private static final String BEARER_PREFIX = "Bearer ";

    /**
     * Service appliquant une validation locale
     */
    @Autowired
    private LocalValidatorService localValidatorService;

    /**
     * Mappers pour la transformation entre les DTO et les entités
     */
    private final UserMapper userMapper = Mappers.getMapper(UserMapper.class);
    /**
     * Mappers.getMapper creates the generated implementations here, outside Spring's bean
     * handling.
     */
    private final CvMapper cvMapper = Mappers.getMapper(CvMapper.class);

    /**
     * Retourne la liste des utilisateurs sous forme de DTO, filtrée si un filtre est donné
     * @param lastName: partie du nom, ou null
     * @param firstName: partie du prénom, ou null
     * @param title: partie d'un titre d'activité, ou null
     * @return: liste des utilisateurs trouvés
     */
    public ResponseEntity<List<UserDTO>> getUsersRest(String lastName, String firstName, String title)
    {
        // Sans filtre, tous les utilisateurs
        List<User> users = lastName == null && firstName == null && title == null
                ? super.findAllUsers()
                : super.findUsersByFilters(lastName, firstName, title);
        // Définition de la liste de retour
        List<UserDTO> usersDto = new ArrayList<UserDTO>();
        // Boucle sur les utilisateurs trouvés pour les mapper en DTO
        for(User user : users)
        {
            // Mapping one user at a time keeps the repository order. An empty result still gives
            // 200 with an empty list.
            usersDto.add(userMapper.userToUserDto(user));
        }
        // Création de la réponse
        return ResponseEntity.ok(usersDto);
    }

    /**
     * Looks the user up through UserService, which turns an empty Optional into null, and answers
     * 200 with the DTO or 404 with plain text.
     */
    public ResponseEntity<?> getUserRest(long id)
    {
        // Utilisateur en provenance de la base de données
        User user = super.findUserById(id);

        // Utilisateur trouvé ?
        if (user != null) {
            // Mapping et réponse HTTP
            return ResponseEntity.ok(userMapper.userToUserDto(user));
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("User is not found");
    }

    /**
     * Validation runs before mapping, so an invalid DTO never reaches the database. An empty body,
     * for example, gives 400 with messages for firstName, lastName, email and password. A valid
     * DTO is mapped to a new User, saved, and returned as 201 carrying the saved id.
     */
    public ResponseEntity<?> postUserRest(UserDTO userDto)
    {
        // Validation des données DTO
        Map<String, String> errors = localValidatorService.validate(userDto);

        if (!errors.isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(errors);
        }

        // Enregistrement et réponse HTTP
        User user = super.saveUser(userMapper.userDtoToUser(userDto));
        return ResponseEntity.status(HttpStatus.CREATED).body(userMapper.userToUserDto(user));
    }

    /**
     * The whole DTO is validated first, so a put with a bad field answers 400 even when the id is
     * unknown. Only after that does a missing or unknown id give 404.
     */
    public ResponseEntity<?> putUserRest(UserDTO userDto)
    {
        // Validation des données DTO
        Map<String, String> errors = localValidatorService.validate(userDto);

        if (!errors.isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(errors);
        }

        // A null id skips the lookup and falls through to the 404 below.
        if (userDto.getId() != null) {
            // Utilisateur en provenance de la base de données
            User user = super.findUserById(userDto.getId());

            // Utilisateur trouvé ?
            if (user != null) {
                // Mise à jour de l'utilisateur
                user.setFirstName(userDto.getFirstName());
                user.setLastName(userDto.getLastName());
                user.setEmail(userDto.getEmail());
                user.setWebsite(userDto.getWebsite());
                user.setBirthDay(userDto.getBirthDay());
                // The cv is not among the copied fields, so an update leaves the stored cv and its
                // activities as they were.
                user.setPassword(userDto.getPassword());
                // Enregistrement et réponse HTTP
                return ResponseEntity.ok(userMapper.userToUserDto(super.saveUser(user)));
            }
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("User is not found");
    }

    /**
     * Deletes through the loaded entity, so the JPA cascades reach its cv and activities. The 204
     * response still carries a text body.
     */
    public ResponseEntity<String> deleteUserRest(long id)
    {
        // Utilisateur en provenance de la base de données
        User user = super.findUserById(id);

        // Utilisateur trouvé ?
        if (user != null) {
            // Suppression de l'utilisateur, de son CV et de ses activités
            super.deleteUser(user);

            return ResponseEntity.status(HttpStatus.NO_CONTENT).body("User is deleted successfully");
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("User is not found");
    }

    /**
     * Validates the cv before checking the user, so a bad cv for an unknown user answers 400, not
     * 404. The 404 text on this path is "User not found".
     */
    public ResponseEntity<?> postCvRest(long userId, CvDTO cvDto)
    {
        // Validation des données DTO
        Map<String, String> errors = localValidatorService.validate(cvDto);

        if (!errors.isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(errors);
        }

        // Utilisateur en provenance de la base de données
        User user = super.findUserById(userId);

        // Utilisateur trouvé ?
        if (user == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body("User not found");
        }

        // Liaison du CV à l'utilisateur, qui l'enregistre avec lui
        Cv cv = cvMapper.cvDtoToCv(cvDto);
        // Both sides are set. user.setCv writes the foreign key because User owns the relation,
        // and cv.setUser keeps the back reference consistent in memory. If the user already had a
        // cv, orphan removal deletes it and its activities on save.
        cv.setUser(user);
        user.setCv(cv);
        // The cv is read from the user that save returned, not from the local cv, because that
        // instance is the persisted one holding the generated id used in the 201 body.
        user = super.saveUser(user);

        // Ajout avec succès
        return ResponseEntity.status(HttpStatus.CREATED).body(cvMapper.cvToCvDto(user.getCv()));
    }

    /**
     * Connexion par email et mot de passe
     * @param email: email de l'utilisateur
     * @param password: mot de passe de l'utilisateur
     * @return: un jeton propre à cette connexion, sinon une réponse 400
     */
    public ResponseEntity<String> loginRest(String email, String password)
    {
        User user = super.findUserByEmail(email);

        // A null user means the email matched nobody. The password is compared with String.equals
        // against the stored value, so it must match exactly, case included.
        if (user != null && password.equals(user.getPassword())) {
            // Each call returns a new random UUID, so two logins with the same credentials get
            // different tokens, as the login test checks.
            return ResponseEntity.ok(UUID.randomUUID().toString());
        }
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Email or password incorrect");
    }

    /**
     * Déconnexion par le jeton de l'en-tête "Authorization: Bearer <jeton>"
     * @param request: requête HTTP reçue
     * @return: un status avec un message
     */
    public ResponseEntity<String> logoutRest(HttpServletRequest request)
    {
        String authorization = request.getHeader(HttpHeaders.AUTHORIZATION);

        // For example, "Bearer abc" gives 200, while "Bearer " with only spaces after it, or
        // "Basic abc", gives 400.
        if (authorization != null && authorization.startsWith(BEARER_PREFIX)
                && !authorization.substring(BEARER_PREFIX.length()).isBlank()) {
            return ResponseEntity.ok("Logout successfully");
        }
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Token not found");
    }
}
