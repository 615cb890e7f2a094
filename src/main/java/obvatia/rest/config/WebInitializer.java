/*
 * Registered automatically by the servlet container at start.
 */
package obvatia.rest.config;

import javax.servlet.Filter;

import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

/** Starts the REST side: its Spring context, DispatcherServlet and security filter. */
public class WebInitializer extends AbstractAnnotationConfigDispatcherServletInitializer {

    @Override
    protected Class<?>[] getRootConfigClasses() {
        return new Class<?>[] {RestConfig.class};
    }

    @Override
    protected Class<?>[] getServletConfigClasses() {
        // Null leaves the servlet context empty, so the DispatcherServlet finds its MVC beans in
        // the parent root context built from RestConfig.
        return null;
    }

    @Override
    protected String[] getServletMappings() {
        return new String[] {"/"};
    }

    @Override
    protected Filter[] getServletFilters() {
        // Must name the bean that @EnableWebSecurity registers through RestConfig, or the proxy
        // finds no delegate.
        return new Filter[] {new DelegatingFilterProxy("springSecurityFilterChain")};
    }
}
