/*
 * Lets the messaging runtime call onKogitoServiceRequest on the v2
 * KafkaReactiveMessagingEventConsumer; the base invoker casts the bean and passes it the first
 * argument as the message.
 */
package org.kie.kogito.jobs.service.messaging.kafka.v2;

import org.kie.kogito.jobs.service.messaging.ReactiveMessagingEventConsumerInvoker;

public class KafkaReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df extends ReactiveMessagingEventConsumerInvoker {
    public KafkaReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df(Object bean) {
        super(bean);
    }
}
