package gardarex.controllers;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class VueAppController {
    // Return the Vue 'single-page application' page
    // The base path is '/app'
    @RequestMapping(value = {
            "/app",
    })
    private ModelAndView app() {
        // Resolves the view named "app". Only the exact path /app is mapped.
        return new ModelAndView("app");
    }
}
