/*
 * Runs Bean Validation on any object and flattens the violations into a map from property path to
 * message, which UserRestService returns as the 400 body.
 */
package gardarex.services;

import java.util.HashMap;
import java.util.Map;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service de validation locale des objets (DTO) par leurs contraintes
 */
@Service
public class LocalValidatorService
{
    /**
     * Validateur fourni par Spring Boot
     */
    @Autowired
    private Validator validator;

    /**
     * Validation d'un objet
     * @param object: objet à valider
     * @return: chaque propriété invalide avec son message, vide si l'objet est valide
     */
    public Map<String, String> validate(Object object)
    {
        Map<String, String> errors = new HashMap<String, String>();
        for (ConstraintViolation<Object> violation : validator.validate(object))
        {
            // Paths include nesting, for example cv.title or activities[0].title. When one path
            // has several violations, only the last one iterated is kept, and the order of the
            // violation set is unspecified.
            errors.put(violation.getPropertyPath().toString(), violation.getMessage());
        }
        return errors;
    }
}
