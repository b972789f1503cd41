/*
 * Turns each incoming job request cloud event into a row of the jobs table and a job status event.
 * onKogitoServiceRequest reads the event's JSON data through job and upserts it through the
 * injected pool. It then waits in sendStatus until the status message is acked, and only then acks
 * the incoming message. A failure at any step nacks the message instead, and the returned Uni
 * fails with that same failure. The status emitter each subclass passes in is the only state that
 * differs between channels.
 */
package org.kie.kogito.jobs.service.messaging;

import io.cloudevents.CloudEvent;
import io.smallrye.mutiny.Uni;
import io.smallrye.reactive.messaging.ce.OutgoingCloudEventMetadata;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.json.JsonObject;
import io.vertx.mutiny.pgclient.PgPool;
import io.vertx.mutiny.sqlclient.Tuple;

import jakarta.inject.Inject;

import java.net.URI;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.Message;

/**
 * Takes the job request events of one incoming channel: stores the job, sends a job status event
 * on the status emitter and acks the message, or nacks it when any of that fails. The subclasses
 * differ only in their channel.
 */
public abstract class ReactiveMessagingEventConsumer {

    @Inject
    PgPool pool;

    private final Emitter<Object> statusEmitter;

    protected ReactiveMessagingEventConsumer(Emitter<Object> statusEmitter) {
        this.statusEmitter = statusEmitter;
    }

    /**
     * The payload is read only when the Uni is subscribed, and both call steps keep the job as the
     * item. Because of the upsert, a second event with the same id replaces the stored event type
     * and data.
     */
    public Uni<Void> onKogitoServiceRequest(Message<CloudEvent> message) {
        return Uni.createFrom().item(message::getPayload)
                .onItem().transform(ReactiveMessagingEventConsumer::job)
                .call(job -> pool.preparedQuery("INSERT INTO jobs (id, event_type, data) VALUES ($1, $2, $3) "
                        + "ON CONFLICT (id) DO UPDATE SET event_type = EXCLUDED.event_type, data = EXCLUDED.data")
                        .execute(Tuple.of(job.getString("id"), message.getPayload().getType(), job)))
                .call(this::sendStatus)
                .onItemOrFailure().transformToUni((job, failure) -> failure == null
                        ? Uni.createFrom().completionStage(message.ack())
                        : Uni.createFrom().completionStage(message.nack(failure)).chain(() -> Uni.createFrom().failure(failure)));
    }

    /** The job that the event carries as its JSON data, with its id. */
    static JsonObject job(CloudEvent event) {
        if (event.getData() == null) {
            throw new IllegalArgumentException("The job request event " + event.getId() + " has no data");
        }
        JsonObject job = new JsonObject(Buffer.buffer(event.getData().toBytes()));
        // Rejects an id that is missing, not a string or blank, so {"id":5} and {"id":"  "} both
        // fail here.
        if (!(job.getValue("id") instanceof String) || job.getString("id").isBlank()) {
            throw new IllegalArgumentException("The job request event " + event.getId() + " has no job id");
        }
        return job;
    }

    private Uni<Void> sendStatus(JsonObject job) {
        // sent completes when the status message is acked and fails when it is nacked. As a
        // result, onKogitoServiceRequest acks the incoming message only after the status was
        // delivered, and a nacked status makes it nack the incoming one.
        CompletableFuture<Void> sent = new CompletableFuture<>();
        statusEmitter.send(Message.of(new JsonObject().put("id", job.getString("id")).put("status", "SCHEDULED"))
                .addMetadata(OutgoingCloudEventMetadata.builder()
                        .withId(UUID.randomUUID().toString())
                        .withType("JobStatusEvent")
                        .withSource(URI.create("/jobs-service"))
                        .withSubject(job.getString("id"))
                        .build())
                .withAck(() -> {
                    sent.complete(null);
                    return sent;
                })
                .withNack(failure -> {
                    sent.completeExceptionally(failure);
                    return CompletableFuture.completedFuture(null);
                }));
        return Uni.createFrom().completionStage(sent);
    }
}
