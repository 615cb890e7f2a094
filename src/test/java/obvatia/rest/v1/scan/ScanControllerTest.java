/*
 * Runs the REST layer in a Spring test web context from RestConfig, with MockMvc passing through
 * the security chain, against an AppServer registry on a free port. Setup points the AppClient
 * singleton at that server and sets station 10, so a Basic login can reach it.
 */
package obvatia.rest.v1.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import obvatia.rest.AppClient;
import obvatia.rest.config.RestConfig;
import obvatia.rest.model.ServletInitParams;
import obvatia.rest.servlet.MainServletTest;
import obvatia.util.ABSUtil;

import appserver.AppServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.servlet.Filter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@SpringJUnitWebConfig(RestConfig.class)
class ScanControllerTest {

    /**
     * The Date parameter is text in ddMMyyyy, as the docs test states.
     */
    static final String URL = "/v1/scan/LostAndFoundInfo?Date=";

    @Autowired
    WebApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        int port = MainServletTest.freePort();
        AppServer.start(port, AppServer.load());
        AppClient.getInstance().setAvailableServerConfigurations(ABSUtil.parseAvailableServers("localhost:" + port, null));
        ServletInitParams.getInstance().setStationNumber("10");
    }

    static MockHttpServletRequestBuilder as(String password, String url) {
        // Sends HTTP Basic credentials for the fixed test user with the given password; requests
        // built with plain get carry none.
        return get(url).header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("anna:" + password).getBytes()));
    }

    MvcResult perform(MockHttpServletRequestBuilder request, int status) throws Exception {
        // A fresh MockMvc each call; the security chain is added by hand because the mock setup
        // applies no servlet filters itself.
        MvcResult result = MockMvcBuilders.webAppContextSetup(context)
                .addFilters(context.getBean("springSecurityFilterChain", Filter.class)).build().perform(request).andReturn();
        assertEquals(status, result.getResponse().getStatus());
        return result;
    }

    JsonNode json(String url) throws Exception {
        return new ObjectMapper().readTree(perform(as("secret", url), 200).getResponse().getContentAsString());
    }

    @Test
    void itemsSinceADay() throws Exception {
        // The query is ddMMyyyy, while returned dates are yyyyMMdd; the expected numbers,
        // description and dates come from the properties AppServer.load reads.
        JsonNode items = json(URL + "10112026");
        assertEquals("[2, 3]", items.findValues("number").toString());
        assertEquals("Blue wallet", items.at("/0/description").asText());
        assertEquals(20261201, items.at("/1/date").asLong());
        assertEquals(3, json(URL + "01112026").size());
        // No matching item: an empty result is expected to answer 204, not an empty array.
        perform(as("secret", URL + "02122026"), 204);
    }

    @Test
    void badDatesAnswer400() throws Exception {
        // Today itself is refused, so the date must lie strictly before today.
        MockHttpServletResponse today = perform(as("secret", URL + new SimpleDateFormat("ddMMyyyy").format(new Date())), 400).getResponse();
        assertEquals("The date must lie before today.", today.getContentAsString());
        perform(as("secret", "/v1/scan/LostAndFoundInfo"), 400);
        perform(as("secret", URL + "31132026"), 400);
    }

    @Test
    void loginIsRequiredAndKeptInTheSession() throws Exception {
        perform(get(URL + "01112026"), 401);
        perform(as("wrong", URL + "01112026"), 401);
        MockHttpSession session = (MockHttpSession) perform(as("secret", URL + "01112026"), 200).getRequest().getSession();
        // The last request carries no credentials and passes only through the login kept in the
        // session of the first.
        perform(get(URL + "01112026").session(session), 200);
    }

    @Test
    void apiDocsDescribeTheQuery() throws Exception {
        // The docs endpoint needs the login too, since every request must be authenticated.
        JsonNode docs = json("/v2/api-docs");
        assertEquals("Scan", docs.at("/tags/0/name").asText());
        // ~1 stands for a slash in a JSON Pointer, so this path addresses the
        // /v1/scan/LostAndFoundInfo entry.
        JsonNode operation = docs.at("/paths/~1v1~1scan~1LostAndFoundInfo/get");
        assertEquals("Get information about items lost and found since a given date", operation.at("/summary").asText());
        assertEquals("Date (ddMMyyyy)", operation.at("/parameters/0/description").asText());
        assertEquals(true, operation.at("/parameters/0/required").asBoolean());
    }
}
