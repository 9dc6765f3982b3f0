/*
 * Starts the Spring Boot application, scanning JPA repositories and entities from this class's
 * package and its subpackages, and turns on annotation-driven transaction management.
 */
package gardarex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@SpringBootApplication
@EnableJpaRepositories(basePackageClasses = GardaRexApplication.class)
@EntityScan(basePackageClasses = GardaRexApplication.class)
@EnableTransactionManagement
public class GardaRexApplication {

	public static void main(String[] args) {
		// Passes the command-line arguments to Spring, where they can override configured
		// properties.
		SpringApplication.run(GardaRexApplication.class, args);
	}
}
