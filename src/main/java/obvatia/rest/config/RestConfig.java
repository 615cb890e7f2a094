/*
 * WebInitializer loads this as the root context. @EnableWebSecurity exposes the chain below as the
 * bean springSecurityFilterChain, to which the filter proxy registered there forwards; component
 * scanning of obvatia.rest covers the package of CustomAuthenticationProvider, which filterChain
 * receives as a bean.
 */
package obvatia.rest.config;

import obvatia.rest.security.CustomAuthenticationProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/** The REST side: every request authenticated by HTTP Basic through CustomAuthenticationProvider; swagger docs. */
@Configuration
@EnableWebMvc
@EnableWebSecurity
@ComponentScan("obvatia.rest")
@EnableSwagger2
public class RestConfig {

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http, CustomAuthenticationProvider provider) throws Exception {
        // No path is left open, the Swagger docs included; a request without valid credentials
        // gets 401 from the Basic entry point, as the scan tests expect.
        return http.authorizeRequests().anyRequest().authenticated()
                .and().httpBasic()
                .and().authenticationProvider(provider).build();
    }

    @Bean
    public Docket api() {
        // Handlers outside obvatia.rest are left out of the documentation.
        return new Docket(DocumentationType.SWAGGER_2).select()
                .apis(RequestHandlerSelectors.basePackage("obvatia.rest")).build();
    }
}
