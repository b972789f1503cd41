/*
 * Handles job request events with the shared handling of ReactiveMessagingEventConsumer and sends
 * their status events on the emitter of the kogito-job-service-job-status-events channel. The
 * override passes each message on unchanged.
 */
package org.kie.kogito.jobs.service.messaging.kafka;

import io.cloudevents.CloudEvent;
import io.smallrye.mutiny.Uni;

import jakarta.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Channel;
import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumer;

public class KafkaReactiveMessagingEventConsumer extends ReactiveMessagingEventConsumer {

    @Inject
    public KafkaReactiveMessagingEventConsumer(@Channel("kogito-job-service-job-status-events") Emitter<Object> statusEmitter) {
        super(statusEmitter);
    }

    @Override
    public Uni<Void> onKogitoServiceRequest(Message<CloudEvent> message) {
        return super.onKogitoServiceRequest(message);
    }
}
