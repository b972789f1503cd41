package org.kie.kogito.jobs.service.messaging;

import io.smallrye.reactive.messaging.Invoker;

import org.eclipse.microprofile.reactive.messaging.Message;

/**
 * Calls onKogitoServiceRequest on a consumer bean; the invoker class of each consumer extends it.
 */
public abstract class ReactiveMessagingEventConsumerInvoker implements Invoker {
    private final ReactiveMessagingEventConsumer beanInstance;

    protected ReactiveMessagingEventConsumerInvoker(Object bean) {
        this.beanInstance = (ReactiveMessagingEventConsumer) bean;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onKogitoServiceRequest((Message) args[0]);
    }
}
