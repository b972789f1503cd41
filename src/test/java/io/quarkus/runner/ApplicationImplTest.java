/*
 * Runs the whole application in this JVM through ApplicationImpl against PostgreSQL on
 * localhost:5432 and checks it over HTTP. start picks a free HTTP port and starts an OIDC provider
 * through OidcProviderStandIn. It also starts a local HTTP server that records status events, and
 * sets all their addresses as system properties before ApplicationImpl starts; stop ends all
 * three. The tests share the running application and the statusEvents queue.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.oidc.standin.OidcProviderStandIn;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator_Bean;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jose4j.jwk.RsaJsonWebKey;
import org.jose4j.jwk.RsaJwkGenerator;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the program as its start does, through ApplicationImpl, with PostgreSQL on this machine.
 */
public class ApplicationImplTest {
    static ApplicationImpl application;
    static int port;
    static HttpServer statusReceiver;
    static OidcProviderStandIn oidcProvider;
    /**
     * Filled by the receiver's handler thread and drained by the tests; each entry is the
     * ce-subject header, a space, then the request body.
     */
    static final BlockingQueue<String> statusEvents = new LinkedBlockingQueue<>();

    @BeforeAll
    static void start() throws Exception {
        // Binding to port 0 gets a port the system reports as free; the socket closes at once so
        // the application can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("quarkus.http.port", String.valueOf(port));
        oidcProvider = new OidcProviderStandIn(0).start();
        System.setProperty("quarkus.oidc.auth-server-url", oidcProvider.issuer());
        statusReceiver = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        statusReceiver.createContext("/", exchange -> {
            statusEvents.add(exchange.getRequestHeaders().getFirst("ce-subject") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends 200 with no response body, and closing the exchange ends the
            // request.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        statusReceiver.start();
        // Points the HTTP status channel at the receiver; its context "/" takes every path, so
        // /jobs/status reaches the same handler.
        System.setProperty("mp.messaging.outgoing.kogito-job-service-job-status-events-http.url",
                "http://localhost:" + statusReceiver.getAddress().getPort() + "/jobs/status");
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @AfterAll
    static void stop() {
        application.stop();
        statusReceiver.stop(0);
        oidcProvider.stop();
    }

    /**
     * headers holds name and value pairs in turn, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    static HttpResponse<String> post(String path, String contentType, String body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("content-type", contentType).POST(HttpRequest.BodyPublishers.ofString(body));
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Reads the stored data straight from PostgreSQL over JDBC and returns null when no row has
     * that id.
     */
    static String storedJob(String id) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/postgres", "postgres",
                "postgres");
                PreparedStatement query = connection.prepareStatement("SELECT data FROM jobs WHERE id = ?")) {
            query.setString(1, id);
            ResultSet result = query.executeQuery();
            return result.next() ? result.getString(1) : null;
        }
    }

    @Test
    public void jobRequestEventsAreStoredAndAnsweredWithAStatusEvent() throws Exception {
        // The nanoTime suffix gives each run its own ids, so rows and status events from earlier
        // runs can't match.
        String binary = "binary-" + System.nanoTime();
        // Binary mode: the event attributes travel in ce- headers and the body is the data.
        assertEquals(202, post("/jobs/events", "application/json", "{\"id\":\"" + binary + "\"}", "ce-specversion", "1.0",
                "ce-id", "1", "ce-type", "job.create", "ce-source", "/test").statusCode());
        String structured = "structured-" + System.nanoTime();
        // Structured mode: the whole event is the JSON body, and the job is its data member.
        assertEquals(202, post("/v2/jobs/events", "application/cloudevents+json", "{\"specversion\":\"1.0\",\"id\":\"2\","
                + "\"type\":\"job.create\",\"source\":\"/test\",\"data\":{\"id\":\"" + structured + "\"}}").statusCode());
        assertEquals("{\"id\": \"" + binary + "\"}", storedJob(binary));
        assertEquals("{\"id\": \"" + structured + "\"}", storedJob(structured));
        // The two events may arrive in either order, so they are compared as a set. If a poll
        // times out it returns null, and Set.of then throws NullPointerException, which fails the
        // test.
        Set<String> received = Set.of(statusEvents.poll(10, TimeUnit.SECONDS), statusEvents.poll(10, TimeUnit.SECONDS));
        assertEquals(Set.of(binary + " {\"id\":\"" + binary + "\",\"status\":\"SCHEDULED\"}",
                structured + " {\"id\":\"" + structured + "\",\"status\":\"SCHEDULED\"}"), received);
    }

    @Test
    public void jobRequestEventWithoutJobIdIsRetriedThenAnswers500() throws Exception {
        long start = System.nanoTime();
        HttpResponse<String> response = post("/jobs/events", "application/json", "{\"other\":1}", "ce-specversion", "1.0",
                "ce-id", "3", "ce-type", "job.create", "ce-source", "/test");
        // The data has no id, so job rejects the event and the client finally gets 500. The lower
        // bound is 4 × 300 = 1200 ms. The delays add up to at most 4 × 700 = 2800 ms, so 6000
        // leaves room for the handling itself.
        long elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        assertEquals(500, response.statusCode());
        // Four retries, each after 300 to 700 ms
        assertTrue(elapsed >= 1200 && elapsed < 6000, "answered after " + elapsed + " ms");
    }

    static HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void healthRouteAnswersUp() throws Exception {
        // Sent without an Authorization header, yet it must still answer 200.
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
        // (?s) lets .* cross line breaks and \\s* allows any whitespace between members, so the
        // check pins only the scheme's type, its description and the discovery URL built from the
        // issuer.
        assertTrue(response.body().matches("(?s).*\"SecurityScheme\" : \\{\\s*\"type\" : \"openIdConnect\",\\s*"
                + "\"description\" : \"Authentication\",\\s*\"openIdConnectUrl\" : "
                + "\"" + oidcProvider.issuer() + "/.well-known/openid-configuration\".*"), response.body());
    }

    @Test
    public void bearerTokenOfTheProviderIsAccepted() throws Exception {
        assertEquals(200, get("/q/health", "Authorization", "Bearer " + oidcProvider.token("alice", 300)).statusCode());
    }

    @Test
    public void forgedOrExpiredBearerTokenAnswers401() throws Exception {
        RsaJsonWebKey otherKey = RsaJwkGenerator.generateJwk(2048);
        JsonWebSignature forged = new JsonWebSignature();
        // Copies the claims of a genuine token, taken from its second, base64url-encoded part, and
        // signs them with a freshly generated 2048-bit key unknown to the provider, so only the
        // signature is wrong.
        forged.setPayload(JwtClaims.parse(new String(Base64.getUrlDecoder().decode(oidcProvider.token("alice", 300).split("\\.")[1]),
                StandardCharsets.UTF_8)).toJson());
        forged.setKey(otherKey.getPrivateKey());
        forged.setKeyIdHeaderValue("stand-in");
        forged.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
        assertEquals(401, get("/q/health", "Authorization", "Bearer " + forged.getCompactSerialization()).statusCode());
        // The negative argument -120 gives a token that this test treats as already expired.
        assertEquals(401, get("/q/health", "Authorization", "Bearer " + oidcProvider.token("alice", -120)).statusCode());
    }

    @Test
    public void pathThatNothingServesAnswers404() throws Exception {
        assertEquals(404, get("/jobs/unknown").statusCode());
    }
}
