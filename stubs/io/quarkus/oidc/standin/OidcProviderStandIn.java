// Stand-in for an OpenID Connect provider (a sign-in service): on an address of this machine it
// serves the discovery document and the JWKS of an RSA key it holds, and issues tokens signed with
// that key, for tries and tests. Run it with:
//   java -cp target/back-end.jar io.quarkus.oidc.standin.OidcProviderStandIn [port]
// GET /realms/jobs-service/token?sub=NAME&expires-in=SECONDS answers a token.
package io.quarkus.oidc.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jose4j.jwk.JsonWebKeySet;
import org.jose4j.jwk.RsaJsonWebKey;
import org.jose4j.jwk.RsaJwkGenerator;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.lang.JoseException;

public class OidcProviderStandIn {
    public static final String REALM = "/realms/jobs-service";

    private final HttpServer server;
    private final RsaJsonWebKey key;
    private final String issuer;

    public OidcProviderStandIn(int port) throws IOException, JoseException {
        key = RsaJwkGenerator.generateJwk(2048);
        key.setKeyId("stand-in");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        issuer = "http://localhost:" + server.getAddress().getPort() + REALM;
        // The discovery document carries only the issuer, key set, token endpoint and signing
        // algorithms, fewer fields than OpenID Connect Discovery requires of a provider, such as
        // the authorization endpoint and supported response types.
        server.createContext(REALM + "/.well-known/openid-configuration", exchange -> answer(exchange,
                "{\"issuer\":\"" + issuer + "\",\"jwks_uri\":\"" + issuer + "/jwks\",\"token_endpoint\":\"" + issuer
                        + "/token\",\"id_token_signing_alg_values_supported\":[\"RS256\"]}"));
        server.createContext(REALM + "/jwks", exchange -> answer(exchange, new JsonWebKeySet(key).toJson()));
        // Any method is accepted and no grant type or client credentials are checked; the subject
        // and lifetime come from the query, whereas an OAuth 2.0 token endpoint takes only POST
        // with a grant.
        server.createContext(REALM + "/token", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
            try {
                answer(exchange, token(query.getOrDefault("sub", "alice"),
                        Long.parseLong(query.getOrDefault("expires-in", "300"))));
            } catch (JoseException | NumberFormatException e) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
            }
        });
    }

    public OidcProviderStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String issuer() {
        return issuer;
    }

    /** A token for the subject, signed with this provider's key, that expires in the given seconds. */
    public String token(String subject, long expiresInSeconds) throws JoseException {
        JwtClaims claims = new JwtClaims();
        claims.setIssuer(issuer);
        claims.setSubject(subject);
        claims.setAudience("jobs-service");
        claims.setClaim("preferred_username", subject);
        claims.setIssuedAtToNow();
        claims.setExpirationTimeMinutesInTheFuture(expiresInSeconds / 60f);
        claims.setGeneratedJwtId();
        JsonWebSignature jws = new JsonWebSignature();
        jws.setPayload(claims.toJson());
        jws.setKey(key.getPrivateKey());
        jws.setKeyIdHeaderValue(key.getKeyId());
        jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
        return jws.getCompactSerialization();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        OidcProviderStandIn provider = new OidcProviderStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8180).start();
        System.out.println("OpenID Connect provider stand-in at " + provider.issuer());
    }
}
