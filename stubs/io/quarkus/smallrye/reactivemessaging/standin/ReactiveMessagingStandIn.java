// Stand-in for the SmallRye Reactive Messaging runtime, which only starts through some 30 CDI beans
// that the Quarkus build generates. It reads the context that
// SmallRyeReactiveMessagingProcessor$build1668009053 built, connects each incoming channel to its
// mediator's invoker with the retry that the fault-tolerance task registered, and hands what the
// emitters send to their outgoing connector. It starts on the startup event.
package io.quarkus.smallrye.reactivemessaging.standin;

import io.cloudevents.CloudEvent;
import io.cloudevents.http.HttpMessageFactory;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.reactivemessaging.http.runtime.IncomingHttpMetadata;
import io.quarkus.reactivemessaging.http.runtime.QuarkusHttpConnector;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext;
import io.smallrye.faulttolerance.FaultToleranceOperationProvider;
import io.smallrye.mutiny.Multi;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.operators.multi.processors.UnicastProcessor;
import io.smallrye.reactive.messaging.EmitterConfiguration;
import io.smallrye.reactive.messaging.Invoker;
import io.smallrye.reactive.messaging.providers.impl.ConnectorConfig;
import io.vertx.core.buffer.Buffer;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import mutiny.zero.flow.adapters.AdaptersToFlow;
import mutiny.zero.flow.adapters.AdaptersToReactiveStreams;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.eclipse.microprofile.reactive.messaging.spi.Connector;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.eclipse.microprofile.reactive.streams.operators.SubscriberBuilder;
import org.jboss.logging.Logger;

public class ReactiveMessagingStandIn {
    private static final Logger LOG = Logger.getLogger(ReactiveMessagingStandIn.class);

    @Inject
    SmallRyeReactiveMessagingContext context;

    @Inject
    FaultToleranceOperationProvider faultTolerance;

    @Inject
    @Connector(QuarkusHttpConnector.NAME)
    QuarkusHttpConnector httpConnector;

    @Inject
    Config config;

    private final Map<String, ChannelEmitter> emitters = new HashMap<>();

    /** The emitter of a channel that the messaging build step declared. */
    public synchronized Emitter<Object> emitter(String channel) {
        return emitters.computeIfAbsent(channel, name -> {
            if (context.getEmitterConfigurations().stream().map(EmitterConfiguration::name).noneMatch(name::equals)) {
                throw new IllegalArgumentException("No emitter for the channel " + name);
            }
            ChannelEmitter emitter = new ChannelEmitter();
            String connector = config.getOptionalValue("mp.messaging.outgoing." + name + ".connector", String.class)
                    .orElse("");
            if (connector.equals(QuarkusHttpConnector.NAME)) {
                ReactiveStreams.fromPublisher(AdaptersToReactiveStreams.publisher(emitter.messages))
                        .to((SubscriberBuilder) httpConnector.getSubscriberBuilder(connectorConfig("mp.messaging.outgoing.", name)))
                        .run();
            } else {
                emitter.messages.subscribe().with(message -> message.nack(
                        new IllegalStateException("No connector for the outgoing channel " + name)));
            }
            return emitter;
        });
    }

    /** Connects each incoming channel of a mediator to its method. */
    public void start() {
        for (QuarkusMediatorConfiguration mediator : context.getMediatorConfigurations()) {
            InjectableBean<Object> bean = (InjectableBean<Object>) Arc.container().bean(mediator.getBeanId());
            Object instance = Arc.container().instance(bean).get();
            Invoker invoker;
            Retry retry;
            try {
                invoker = (Invoker) mediator.getInvokerClass().getConstructor(Object.class).newInstance(instance);
                retry = faultTolerance.get(bean.getBeanClass(),
                        bean.getBeanClass().getMethod(mediator.getMethodName(), Message.class))
                        .getRetry();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            for (String channel : mediator.getIncoming()) {
                String connector = config.getOptionalValue("mp.messaging.incoming." + channel + ".connector", String.class)
                        .orElse("");
                if (connector.equals(QuarkusHttpConnector.NAME)) {
                    PublisherBuilder<Message<?>> messages = (PublisherBuilder) httpConnector
                            .getPublisherBuilder(connectorConfig("mp.messaging.incoming.", channel));
                    Multi.createFrom().publisher(AdaptersToFlow.publisher(messages.buildRs()))
                            .subscribe().with(message -> dispatch(invoker, retry, message, ReactiveMessagingStandIn::fromHttp));
                } else {
                    LOG.warnf("The incoming channel %s has no connector that this runtime serves", channel);
                }
            }
        }
    }

    private static Config connectorConfig(String prefix, String channel) {
        return new ConnectorConfig(prefix, org.eclipse.microprofile.config.ConfigProvider.getConfig(), channel) {
        };
    }

    /** Reads the CloudEvent of a request in binary (ce-* headers) or structured mode. */
    private static CloudEvent fromHttp(Message<?> message) {
        Map<String, String> headers = new HashMap<>();
        message.getMetadata(IncomingHttpMetadata.class).orElseThrow().getHeaders()
                .forEach(header -> headers.put(header.getKey(), header.getValue()));
        Buffer body = (Buffer) message.getPayload();
        return HttpMessageFactory.createReader(headers, body == null ? new byte[0] : body.getBytes()).toEvent();
    }

    /**
     * Calls the method with the message, retrying a failure as the Retry says. The method acks or
     * nacks the message itself; a nack before the last attempt is held back, the last one is handed on.
     */
    private static void dispatch(Invoker invoker, Retry retry, Message<?> incoming,
            java.util.function.Function<Message<?>, CloudEvent> reader) {
        CloudEvent event;
        try {
            event = reader.apply(incoming);
        } catch (RuntimeException e) {
            LOG.debugf("Not a CloudEvent: %s", e);
            incoming.nack(e);
            return;
        }
        AtomicReference<Throwable> nacked = new AtomicReference<>();
        Message<CloudEvent> message = Message.of(event, incoming.getMetadata(), incoming::ack, failure -> {
            nacked.set(failure);
            return CompletableFuture.completedFuture(null);
        });
        long start = System.nanoTime();
        attempt(invoker, retry, message, 0, start).subscribe().with(done -> {
        }, failure -> incoming.nack(nacked.get() != null ? nacked.get() : failure));
    }

    private static Uni<Object> attempt(Invoker invoker, Retry retry, Message<CloudEvent> message, int retries, long start) {
        return Uni.createFrom().deferred(() -> (Uni<Object>) invoker.invoke(message)).onFailure().recoverWithUni(failure -> {
            long delay = Duration.of(retry.delay(), retry.delayUnit()).toMillis();
            long jitter = Duration.of(retry.jitter(), retry.jitterDelayUnit()).toMillis();
            long wait = Math.max(0, delay + ThreadLocalRandom.current().nextLong(-jitter, jitter + 1));
            long elapsed = Duration.ofNanos(System.nanoTime() - start).toMillis() + wait;
            if (retries >= retry.maxRetries() || elapsed > Duration.of(retry.maxDuration(), retry.durationUnit()).toMillis()
                    || !matches(failure, retry.retryOn()) || matches(failure, retry.abortOn())) {
                return Uni.createFrom().failure(failure);
            }
            LOG.debugf("Retrying after %d ms: %s", wait, failure);
            return Uni.createFrom().voidItem().onItem().delayIt().by(Duration.ofMillis(wait))
                    .chain(() -> attempt(invoker, retry, message, retries + 1, start));
        });
    }

    private static boolean matches(Throwable failure, Class<? extends Throwable>[] types) {
        for (Class<? extends Throwable> type : types) {
            if (type.isInstance(failure)) {
                return true;
            }
        }
        return false;
    }

    /** An emitter whose send completes once the outgoing connector acks the message. */
    static class ChannelEmitter implements Emitter<Object> {
        final UnicastProcessor<Message<?>> messages = UnicastProcessor.create();

        public CompletionStage<Void> send(Object payload) {
            CompletableFuture<Void> sent = new CompletableFuture<>();
            send(Message.of(payload, () -> {
                sent.complete(null);
                return CompletableFuture.completedFuture(null);
            }, failure -> {
                sent.completeExceptionally(failure);
                return CompletableFuture.completedFuture(null);
            }));
            return sent;
        }

        public <M extends Message<? extends Object>> void send(M message) {
            messages.onNext(message);
        }

        public void complete() {
            messages.onComplete();
        }

        public void error(Exception e) {
            messages.onError(e);
        }

        public boolean isCancelled() {
            return false;
        }

        public boolean hasRequests() {
            return true;
        }
    }
}
