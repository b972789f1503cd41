package org.kie.kogito.jobs.service.messaging;

import io.cloudevents.CloudEvent;
import io.smallrye.mutiny.Uni;

import org.eclipse.microprofile.reactive.messaging.Message;

/**
 * Takes the job request events of one incoming channel. The subclasses differ only in their
 * channel.
 */
public abstract class ReactiveMessagingEventConsumer {

    public Uni<Void> onKogitoServiceRequest(Message<CloudEvent> message) {
        return Uni.createFrom().completionStage(message.nack(new UnsupportedOperationException("Job requests are not handled yet")));
    }
}
