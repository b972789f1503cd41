/*
 * Assembles the reactive messaging setup at startup and passes it to the messaging recorder: four
 * consumer (mediator) configurations, two emitters, and empty worker and channel lists. The
 * recorder's result is stored in the startup context under a fixed key. The four mediators are
 * built the same way and differ only in invoker class, bean ID and incoming channel. Each one
 * consumes Message<CloudEvent> through a method named onKogitoServiceRequest that returns a Uni.
 * Every class is loaded by name, and any failure, checked or not, leaves through the rethrow
 * helper.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.EmitterFactoryForLiteral;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusEmitterConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusParameterDescriptor;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.quarkus.smallrye.reactivemessaging.runtime.TypeInfo;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.ArrayList;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.OnOverflow;

public class SmallRyeReactiveMessagingProcessor$build1668009053 implements StartupTask {
    public SmallRyeReactiveMessagingProcessor$build1668009053() {
    }

    public void deploy(StartupContext context) {
        // The step name is set on the context before deploy_0 runs, so it is in place for all of
        // the configuration work.
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        this.deploy_0(context, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // One try covers the whole body because Class.forName throws the checked
        // ClassNotFoundException. A missing class or a failing static initializer ends the entire
        // step, and no single mediator is skipped.
        try {
            SmallRyeReactiveMessagingRecorder recorder = new SmallRyeReactiveMessagingRecorder();
            // Capacity 4 matches the four mediators added below. It is only a sizing hint; the
            // list would still grow past it.
            ArrayList mediators = new ArrayList(4);
            QuarkusMediatorConfiguration kafkaV2Mediator = new QuarkusMediatorConfiguration();
            // Production NONE, the SUBSCRIBER shape and the empty outgoings list set further down
            // together describe a pure consumer that sends nothing downstream.
            kafkaV2Mediator.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            kafkaV2Mediator.setHasTargetedOutput(false);
            kafkaV2Mediator.setUseBuilderTypes(false);
            QuarkusParameterDescriptor kafkaV2Descriptor = new QuarkusParameterDescriptor();
            // Passing true initializes the class as it loads, and the name is resolved through the
            // current thread's context class loader, not this class's own loader. Every class
            // lookup below uses the same pattern.
            kafkaV2Descriptor.getTypes().add(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            ArrayList kafkaV2Infos = new ArrayList(1);
            // The parameter is described twice. getTypes holds the raw Message class, while this
            // TypeInfo names Message with CloudEvent as its single generic argument, that is
            // Message<CloudEvent>.
            TypeInfo kafkaV2Info = new TypeInfo();
            ArrayList kafkaV2Generics = new ArrayList(1);
            kafkaV2Generics.add(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            kafkaV2Info.setGenerics(kafkaV2Generics);
            kafkaV2Info.setName(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            kafkaV2Infos.add(kafkaV2Info);
            kafkaV2Descriptor.setInfos(kafkaV2Infos);
            kafkaV2Mediator.setParameterDescriptor(kafkaV2Descriptor);
            kafkaV2Mediator.setBlocking(false);
            // The invoker class is named in full. If it cannot be loaded, forName throws and the
            // exception reaches rethrow.
            kafkaV2Mediator.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.messaging.kafka.v2.KafkaReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df", true, Thread.currentThread().getContextClassLoader()));
            kafkaV2Mediator.setBeanId("5GufcdxZqP0BcKz1aBt4oH6FveY");
            // The bean ID, the invoker class and this incoming channel name are the only settings
            // that differ between the four mediators; everything else is identical.
            kafkaV2Mediator.getIncoming().add("kogito-job-service-job-request-events-v2");
            kafkaV2Mediator.setShape(Shape.valueOf("SUBSCRIBER"));
            // The ingested payload type is CloudEvent, matching the generic argument above.
            // Consumption MESSAGE means the method still receives the Message wrapper, not the
            // bare payload.
            kafkaV2Mediator.setIngestedPayloadType(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            kafkaV2Mediator.setMethodName("onKogitoServiceRequest");
            kafkaV2Mediator.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            kafkaV2Mediator.setUseReactiveStreams(false);
            kafkaV2Mediator.setBlockingExecutionOrdered(false);
            kafkaV2Mediator.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            kafkaV2Mediator.setOutgoings(new ArrayList());
            // With MANUAL acknowledgment, the method that receives the whole Message is itself
            // responsible for acknowledging it; returning a Uni does not ack it automatically.
            kafkaV2Mediator.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            mediators.add(kafkaV2Mediator);
            // The second mediator follows the same layout, with its own invoker package, bean ID
            // and the http-v2 channel.
            QuarkusMediatorConfiguration httpV2Mediator = new QuarkusMediatorConfiguration();
            httpV2Mediator.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            httpV2Mediator.setHasTargetedOutput(false);
            httpV2Mediator.setUseBuilderTypes(false);
            QuarkusParameterDescriptor httpV2Descriptor = new QuarkusParameterDescriptor();
            httpV2Descriptor.getTypes().add(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            ArrayList httpV2Infos = new ArrayList(1);
            TypeInfo httpV2Info = new TypeInfo();
            ArrayList httpV2Generics = new ArrayList(1);
            httpV2Generics.add(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            httpV2Info.setGenerics(httpV2Generics);
            httpV2Info.setName(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            httpV2Infos.add(httpV2Info);
            httpV2Descriptor.setInfos(httpV2Infos);
            httpV2Mediator.setParameterDescriptor(httpV2Descriptor);
            httpV2Mediator.setBlocking(false);
            httpV2Mediator.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.messaging.http.v2.HttpReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df", true, Thread.currentThread().getContextClassLoader()));
            httpV2Mediator.setBeanId("tNZ0r1ups8CkwxKCpwZ28ti_Hn0");
            httpV2Mediator.getIncoming().add("kogito-job-service-job-request-events-http-v2");
            httpV2Mediator.setShape(Shape.valueOf("SUBSCRIBER"));
            httpV2Mediator.setIngestedPayloadType(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            httpV2Mediator.setMethodName("onKogitoServiceRequest");
            httpV2Mediator.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            httpV2Mediator.setUseReactiveStreams(false);
            httpV2Mediator.setBlockingExecutionOrdered(false);
            httpV2Mediator.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            httpV2Mediator.setOutgoings(new ArrayList());
            httpV2Mediator.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            mediators.add(httpV2Mediator);
            // The third mediator has the same layout, bound to the http channel.
            QuarkusMediatorConfiguration httpMediator = new QuarkusMediatorConfiguration();
            httpMediator.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            httpMediator.setHasTargetedOutput(false);
            httpMediator.setUseBuilderTypes(false);
            QuarkusParameterDescriptor httpDescriptor = new QuarkusParameterDescriptor();
            httpDescriptor.getTypes().add(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            ArrayList httpInfos = new ArrayList(1);
            TypeInfo httpInfo = new TypeInfo();
            ArrayList httpGenerics = new ArrayList(1);
            httpGenerics.add(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            httpInfo.setGenerics(httpGenerics);
            httpInfo.setName(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            httpInfos.add(httpInfo);
            httpDescriptor.setInfos(httpInfos);
            httpMediator.setParameterDescriptor(httpDescriptor);
            httpMediator.setBlocking(false);
            httpMediator.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.messaging.http.HttpReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df", true, Thread.currentThread().getContextClassLoader()));
            httpMediator.setBeanId("0vvtUUIPdeDRoNkGta-MC5MDAHY");
            httpMediator.getIncoming().add("kogito-job-service-job-request-events-http");
            httpMediator.setShape(Shape.valueOf("SUBSCRIBER"));
            httpMediator.setIngestedPayloadType(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            httpMediator.setMethodName("onKogitoServiceRequest");
            httpMediator.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            httpMediator.setUseReactiveStreams(false);
            httpMediator.setBlockingExecutionOrdered(false);
            httpMediator.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            httpMediator.setOutgoings(new ArrayList());
            httpMediator.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            mediators.add(httpMediator);
            // The fourth mediator has the same layout, bound to the channel without a transport or
            // version suffix.
            QuarkusMediatorConfiguration kafkaMediator = new QuarkusMediatorConfiguration();
            kafkaMediator.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            kafkaMediator.setHasTargetedOutput(false);
            kafkaMediator.setUseBuilderTypes(false);
            QuarkusParameterDescriptor kafkaDescriptor = new QuarkusParameterDescriptor();
            kafkaDescriptor.getTypes().add(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            ArrayList kafkaInfos = new ArrayList(1);
            TypeInfo kafkaInfo = new TypeInfo();
            ArrayList kafkaGenerics = new ArrayList(1);
            kafkaGenerics.add(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            kafkaInfo.setGenerics(kafkaGenerics);
            kafkaInfo.setName(Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader()));
            kafkaInfos.add(kafkaInfo);
            kafkaDescriptor.setInfos(kafkaInfos);
            kafkaMediator.setParameterDescriptor(kafkaDescriptor);
            kafkaMediator.setBlocking(false);
            kafkaMediator.setInvokerClass((Class) Class.forName("org.kie.kogito.jobs.service.messaging.kafka.KafkaReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onKogitoServiceRequest_13a00883f33c55fb9b80ab5e7d83065c19d297df", true, Thread.currentThread().getContextClassLoader()));
            kafkaMediator.setBeanId("WWtM5c2A1QS-9yYrIHPKKsZAJCU");
            kafkaMediator.getIncoming().add("kogito-job-service-job-request-events");
            kafkaMediator.setShape(Shape.valueOf("SUBSCRIBER"));
            kafkaMediator.setIngestedPayloadType(Class.forName("io.cloudevents.CloudEvent", true, Thread.currentThread().getContextClassLoader()));
            kafkaMediator.setMethodName("onKogitoServiceRequest");
            kafkaMediator.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            kafkaMediator.setUseReactiveStreams(false);
            kafkaMediator.setBlockingExecutionOrdered(false);
            kafkaMediator.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            kafkaMediator.setOutgoings(new ArrayList());
            kafkaMediator.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            mediators.add(kafkaMediator);
            // No worker pools are declared here. The channels list below is also left empty, but
            // both are still passed, so the recorder receives lists and not nulls.
            ArrayList workers = new ArrayList();
            // Capacity 2 matches the two emitters added below.
            ArrayList emitters = new ArrayList(2);
            // The two emitters differ only in channel name. Both have broadcast off and use the
            // UNBOUNDED_BUFFER overflow strategy.
            QuarkusEmitterConfiguration httpStatusEmitter = new QuarkusEmitterConfiguration();
            httpStatusEmitter.setBroadcast(false);
            httpStatusEmitter.setOverflowBufferStrategy(OnOverflow.Strategy.valueOf("UNBOUNDED_BUFFER"));
            httpStatusEmitter.setNumberOfSubscriberBeforeConnecting(-1);
            httpStatusEmitter.setName("kogito-job-service-job-status-events-http");
            httpStatusEmitter.setOverflowBufferSize(0L);
            EmitterFactoryForLiteral httpStatusLiteral = new EmitterFactoryForLiteral();
            // The emitter type literal points to the plain Emitter interface, loaded the same way
            // as the mediator classes.
            httpStatusLiteral.setValue(Class.forName("org.eclipse.microprofile.reactive.messaging.Emitter", true, Thread.currentThread().getContextClassLoader()));
            httpStatusEmitter.setEmitterType(httpStatusLiteral);
            emitters.add(httpStatusEmitter);
            QuarkusEmitterConfiguration statusEmitter = new QuarkusEmitterConfiguration();
            statusEmitter.setBroadcast(false);
            statusEmitter.setOverflowBufferStrategy(OnOverflow.Strategy.valueOf("UNBOUNDED_BUFFER"));
            statusEmitter.setNumberOfSubscriberBeforeConnecting(-1);
            statusEmitter.setName("kogito-job-service-job-status-events");
            statusEmitter.setOverflowBufferSize(0L);
            EmitterFactoryForLiteral statusLiteral = new EmitterFactoryForLiteral();
            statusLiteral.setValue(Class.forName("org.eclipse.microprofile.reactive.messaging.Emitter", true, Thread.currentThread().getContextClassLoader()));
            statusEmitter.setEmitterType(statusLiteral);
            emitters.add(statusEmitter);
            ArrayList channels = new ArrayList();
            // createContext takes mediators, workers, emitters and channels in that order. Its
            // result, not the lists, is what the context stores under this key.
            context.putValue("proxykey145", recorder.createContext(mediators, workers, emitters, channels));
        } catch (Throwable thrown) {
            // rethrow is declared to return RuntimeException but always throws. The leading throw
            // lets Java treat this branch as ending here, without deploy_0 having to declare
            // checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * deploy hands this empty array to deploy_0, which builds every object it needs on its own.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and a cast to a type variable is not
        // checked at run time. A checked throwable therefore propagates as itself, with no
        // wrapper.
        throw (T) thrown;
    }
}
