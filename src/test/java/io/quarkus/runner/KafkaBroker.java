/*
 * Runs a one-node Kafka in KRaft mode inside the JVM. The constructor picks ports, formats a
 * temporary log directory, starts the server and records the client address that bootstrapServers
 * returns. close shuts the server down and waits for it to finish.
 */
package io.quarkus.runner;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;

import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;

/**
 * A real one-node Kafka broker (KRaft, broker and controller in one) on this machine, for the tests
 * and for tries: run its main with the test classpath, the port as argument (9092 by default).
 */
public class KafkaBroker implements AutoCloseable {
    private final KafkaRaftServer server;
    private final String bootstrapServers;

    public KafkaBroker(int port) throws Exception {
        int controllerPort = freePort();
        // 0 asks for any free port; the controller listener always gets a free port of its own.
        port = port == 0 ? freePort() : port;
        Path logDir = Files.createTempDirectory("kafka");
        // KRaft starts only on a formatted log directory, so this writes the meta.properties that
        // formatting would, with a random cluster id and node 1.
        Files.writeString(logDir.resolve("meta.properties"),
                "version=1\ncluster.id=" + Uuid.randomUuid() + "\nnode.id=1\n");
        Properties properties = new Properties();
        properties.put("process.roles", "broker,controller");
        properties.put("node.id", "1");
        // The only voter is this node, id 1 on the controller port, which matches node.id.
        properties.put("controller.quorum.voters", "1@localhost:" + controllerPort);
        properties.put("listeners", "PLAINTEXT://localhost:" + port + ",CONTROLLER://localhost:" + controllerPort);
        properties.put("controller.listener.names", "CONTROLLER");
        properties.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
        properties.put("log.dirs", logDir.toString());
        // With one broker, each internal topic must use a replication factor of 1 and a minimum
        // in-sync count of 1, or it can't be created.
        properties.put("offsets.topic.replication.factor", "1");
        properties.put("offsets.topic.num.partitions", "1");
        properties.put("transaction.state.log.replication.factor", "1");
        properties.put("transaction.state.log.min.isr", "1");
        // Removes the delay before a consumer group's first rebalance, so consumers get their
        // partitions at once.
        properties.put("group.initial.rebalance.delay.ms", "0");
        server = new KafkaRaftServer(KafkaConfig.fromProps(properties, false), Time.SYSTEM);
        server.startup();
        bootstrapServers = "localhost:" + port;
    }

    public String bootstrapServers() {
        return bootstrapServers;
    }

    @Override
    public void close() {
        server.shutdown();
        server.awaitShutdown();
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void main(String[] args) throws Exception {
        KafkaBroker broker = new KafkaBroker(args.length > 0 ? Integer.parseInt(args[0]) : 9092);
        System.out.println("Kafka broker at " + broker.bootstrapServers());
    }
}
