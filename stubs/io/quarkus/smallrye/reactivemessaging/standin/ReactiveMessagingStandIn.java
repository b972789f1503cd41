// Stand-in for the SmallRye Reactive Messaging runtime, which only starts through some 30 CDI beans
// that the Quarkus build generates. It reads the context that
// SmallRyeReactiveMessagingProcessor$build1668009053 built, connects each incoming channel to its
// mediator's invoker with the retry that the fault-tolerance task registered, and hands what the
// emitters send to their outgoing connector: HTTP through the real Quarkus HTTP connector, Kafka
// through the Kafka client and the CloudEvents SDK. It starts on the startup event.
package io.quarkus.smallrye.reactivemessaging.standin;

import io.cloudevents.CloudEvent;
import io.cloudevents.core.builder.CloudEventBuilder;
import io.cloudevents.http.HttpMessageFactory;
import io.cloudevents.kafka.KafkaMessageFactory;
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
import io.smallrye.reactive.messaging.ce.OutgoingCloudEventMetadata;
import io.smallrye.reactive.messaging.providers.impl.ConnectorConfig;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.json.Json;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import mutiny.zero.flow.adapters.AdaptersToFlow;
import mutiny.zero.flow.adapters.AdaptersToReactiveStreams;

import org.apache.kafka.clients.CommonClientConfigs;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;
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
    private static final String KAFKA = "smallrye-kafka";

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
            } else if (connector.equals(KAFKA)) {
                produceToKafka(name, emitter);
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
                } else if (connector.equals(KAFKA)) {
                    consumeFromKafka(channel, invoker, retry);
                } else {
                    LOG.warnf("The incoming channel %s has no connector that this runtime serves", channel);
                }
            }
        }
    }

    /** The Kafka client settings of a channel: its own attributes over the global kafka.* ones. */
    private Properties kafkaProperties(String prefix, String channel) {
        Properties properties = new Properties();
        // Only bootstrap.servers is read for the client; SmallRye's Kafka connector also hands the
        // channel's other attributes and the global kafka.* ones to the Kafka client.
        properties.put(CommonClientConfigs.BOOTSTRAP_SERVERS_CONFIG,
                config.getOptionalValue(prefix + channel + ".bootstrap.servers", String.class)
                        .orElse(config.getOptionalValue("kafka.bootstrap.servers", String.class).orElse("localhost:9092")));
        return properties;
    }

    private String topic(String prefix, String channel) {
        return config.getOptionalValue(prefix + channel + ".topic", String.class).orElse(channel);
    }

    /**
     * Reads the channel's topic with a Kafka consumer, one record at a time: each record is a
     * CloudEvent for the method, and its offset is committed once the method acks it.
     */
    private void consumeFromKafka(String channel, Invoker invoker, Retry retry) {
        Properties properties = kafkaProperties("mp.messaging.incoming.", channel);
        properties.put(ConsumerConfig.GROUP_ID_CONFIG, config
                .getOptionalValue("mp.messaging.incoming." + channel + ".group.id", String.class).orElse("back-end"));
        properties.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, "false");
        properties.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        String topic = topic("mp.messaging.incoming.", channel);
        Thread thread = new Thread(() -> {
            try (KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<>(properties, new ByteArrayDeserializer(),
                    new ByteArrayDeserializer())) {
                consumer.subscribe(List.of(topic));
                while (true) {
                    for (ConsumerRecord<byte[], byte[]> record : consumer.poll(Duration.ofMillis(500))) {
                        CompletableFuture<Void> handled = new CompletableFuture<>();
                        dispatch(invoker, retry, Message.of(record, () -> {
                            handled.complete(null);
                            return handled;
                        }, failure -> {
                            handled.completeExceptionally(failure);
                            return CompletableFuture.completedFuture(null);
                        }), message -> KafkaMessageFactory.createReader((ConsumerRecord<?, byte[]>) message.getPayload()).toEvent());
                        try {
                            handled.join();
                            // Each acked record's offset is committed with a blocking commitSync
                            // before the next record is dispatched, whereas SmallRye's Kafka
                            // connector commits with its throttled strategy by default when auto
                            // commit is off.
                            consumer.commitSync(Map.of(new TopicPartition(record.topic(), record.partition()),
                                    new OffsetAndMetadata(record.offset() + 1)));
                        } catch (CompletionException e) {
                            LOG.warnf("The record %s-%d@%d of the channel %s failed: %s", record.topic(), record.partition(),
                                    record.offset(), channel, e.getCause());
                        }
                    }
                }
            }
        }, "kafka-" + channel);
        thread.setDaemon(true);
        thread.start();
    }

    /** Writes what the emitter sends to the channel's topic, each message as a binary-mode CloudEvent. */
    private void produceToKafka(String channel, ChannelEmitter emitter) {
        KafkaProducer<byte[], byte[]> producer = new KafkaProducer<>(kafkaProperties("mp.messaging.outgoing.", channel),
                new ByteArraySerializer(), new ByteArraySerializer());
        String topic = topic("mp.messaging.outgoing.", channel);
        emitter.messages.subscribe().with(message -> {
            try {
                // A message without outgoing CloudEvent metadata is nacked, and the payload is
                // always written as JSON; SmallRye's Kafka connector sends such messages as plain
                // records through the configured serializer.
                OutgoingCloudEventMetadata<?> metadata = message.getMetadata(OutgoingCloudEventMetadata.class).orElseThrow(
                        () -> new IllegalArgumentException("The message on " + channel + " is not a CloudEvent"));
                CloudEventBuilder event = CloudEventBuilder.v1().withId(metadata.getId()).withType(metadata.getType())
                        .withSource(metadata.getSource())
                        .withData("application/json", Json.encodeToBuffer(message.getPayload()).getBytes());
                metadata.getSubject().ifPresent(event::withSubject);
                ProducerRecord record = KafkaMessageFactory.createWriter(topic).writeBinary(event.build());
                producer.send(record, (sent, failure) -> {
                    if (failure == null) {
                        message.ack();
                    } else {
                        message.nack(failure);
                    }
                });
            } catch (RuntimeException e) {
                message.nack(e);
            }
        });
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

        /**
         * Fixed values here: SmallRye's emitter reports whether the downstream has cancelled and,
         * in hasRequests, whether it has outstanding demand.
         */
        public boolean isCancelled() {
            return false;
        }

        public boolean hasRequests() {
            return true;
        }
    }
}
