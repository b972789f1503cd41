/*
 * Checks end to end that a CloudEvent written to either job request topic makes the running
 * program store the job and publish a SCHEDULED status event. The static setup picks free ports,
 * publishes them through system properties, starts ApplicationImpl and only then the broker on the
 * chosen Kafka port. The test sends one binary-mode CloudEvent to each request topic, polls the
 * status topic until both answers arrive or a minute passes, then compares the answers and the
 * stored jobs read back through ApplicationImplTest.storedJob.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.cloudevents.CloudEvent;
import io.cloudevents.core.builder.CloudEventBuilder;
import io.cloudevents.kafka.KafkaMessageFactory;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts a Kafka broker on this machine and the program through ApplicationImpl against it.
 */
public class KafkaJobEventsTest {
    static KafkaBroker broker;
    static ApplicationImpl application;

    @BeforeAll
    static void start() throws Exception {
        int kafkaPort = KafkaBroker.freePort();
        // These properties are set before application.start, so the program picks up these ports
        // and log levels when it starts.
        System.setProperty("kafka.bootstrap.servers", "localhost:" + kafkaPort);
        System.setProperty("quarkus.http.port", String.valueOf(KafkaBroker.freePort()));
        System.setProperty("quarkus.log.category.\"kafka\".level", "WARN");
        System.setProperty("quarkus.log.category.\"org.apache.kafka\".level", "WARN");
        application = new ApplicationImpl();
        application.start(new String[0]);
        // The broker comes up after the application, on the port already handed to it through
        // kafka.bootstrap.servers.
        broker = new KafkaBroker(kafkaPort);
    }

    @AfterAll
    static void stop() {
        application.stop();
        broker.close();
    }

    @Test
    public void jobRequestRecordsAreStoredAndAnsweredOnTheStatusTopic() throws Exception {
        // The consumer subscribes only after both requests are sent, so earliest lets it still
        // read status events published before its group joined.
        Map<String, Object> client = Map.of("bootstrap.servers", broker.bootstrapServers(), "group.id", "test",
                "auto.offset.reset", "earliest");
        // The nanoTime suffix makes the ids differ from run to run.
        String job = "kafka-" + System.nanoTime();
        String jobV2 = "kafka-v2-" + System.nanoTime();
        try (KafkaProducer<byte[], byte[]> producer = new KafkaProducer<>(client, new ByteArraySerializer(),
                new ByteArraySerializer())) {
            for (String[] request : List.of(new String[] { "kogito-job-service-job-request-events", job },
                    new String[] { "kogito-job-service-job-request-events-v2", jobV2 })) {
                CloudEvent event = CloudEventBuilder.v1().withId(request[1]).withType("job.create")
                        .withSource(URI.create("/test"))
                        .withData("application/json", ("{\"id\":\"" + request[1] + "\"}").getBytes(StandardCharsets.UTF_8))
                        .build();
                // The writer's result is cast to a raw ProducerRecord; get() waits until the
                // broker accepts each request before the consumer part starts.
                producer.send((ProducerRecord) KafkaMessageFactory.createWriter(request[0]).writeBinary(event)).get();
            }
        }
        Set<String> statuses = new HashSet<>();
        try (KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<>(client, new ByteArrayDeserializer(),
                new ByteArrayDeserializer())) {
            consumer.subscribe(List.of("kogito-job-service-job-status-events"));
            long deadline = System.currentTimeMillis() + 60000;
            // The loop ends at two distinct entries or after 60 seconds; duplicate answers
            // collapse in the set, and on timeout the assertion below shows what did arrive.
            while (statuses.size() < 2 && System.currentTimeMillis() < deadline) {
                for (ConsumerRecord<byte[], byte[]> record : consumer.poll(Duration.ofMillis(500))) {
                    CloudEvent status = KafkaMessageFactory.createReader(record).toEvent();
                    // Each entry is the subject, a space and the data, e.g. kafka-123
                    // {"id":"kafka-123","status":"SCHEDULED"}.
                    statuses.add(status.getSubject() + " " + new String(status.getData().toBytes(), StandardCharsets.UTF_8));
                }
            }
        }
        assertEquals(Set.of(job + " {\"id\":\"" + job + "\",\"status\":\"SCHEDULED\"}",
                jobV2 + " {\"id\":\"" + jobV2 + "\",\"status\":\"SCHEDULED\"}"), statuses);
        // The stored document is compared as an exact string, with a space after the colon, unlike
        // the status event data.
        assertEquals("{\"id\": \"" + job + "\"}", ApplicationImplTest.storedJob(job));
        assertEquals("{\"id\": \"" + jobV2 + "\"}", ApplicationImplTest.storedJob(jobV2));
    }
}
