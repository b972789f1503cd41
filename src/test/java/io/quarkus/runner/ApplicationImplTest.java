package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator_Bean;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the program as its start does, through ApplicationImpl, with PostgreSQL on this machine.
 */
public class ApplicationImplTest {
    static ApplicationImpl application;
    static int port;

    @BeforeAll
    static void start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("quarkus.http.port", String.valueOf(port));
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @AfterAll
    static void stop() {
        application.stop();
    }

    static HttpResponse<String> get(String path) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void healthRouteAnswersUp() throws Exception {
        HttpResponse<String> response = get("/q/health/ready");
        assertEquals(200, response.statusCode());
        assertTrue(response.body().contains("\"status\": \"UP\""), response.body());
        // The authentication filter took its authenticator from the first commit's bean.
        assertEquals(HttpAuthenticator_Bean.class, Arc.container().instance(HttpAuthenticator.class).getBean().getClass());
    }

    @Test
    public void openApiDocumentCarriesTheOpenIdConnectScheme() throws Exception {
        HttpResponse<String> response = get("/q/openapi.json");
        assertEquals(200, response.statusCode());
        assertTrue(response.body().matches("(?s).*\"SecurityScheme\" : \\{\\s*\"type\" : \"openIdConnect\",\\s*"
                + "\"description\" : \"Authentication\",\\s*\"openIdConnectUrl\" : "
                + "\"http://localhost:8180/realms/jobs-service/.well-known/openid-configuration\".*"), response.body());
    }

    @Test
    public void pathThatNothingServesAnswers404() throws Exception {
        assertEquals(404, get("/jobs/unknown").statusCode());
    }
}
