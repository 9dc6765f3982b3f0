/*
 * Redirects the root path to /app, the application's landing page.
 */
package gardarex.controllers;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The redirection controller to the application's landing page.
 */
@Controller
public class RootController {

  @RequestMapping("/")
  public String index() {
    return "redirect:/app";
  }
}
