/*
 * Describes four message-consumer methods to the fault-tolerance recorder at startup, each with
 * the same retry settings. deploy_0 loads every class by name through the thread's context class
 * loader and fills one FaultToleranceMethod per consumer. It collects the four into a list and
 * hands it to createFaultToleranceOperation, then passes an empty set of existing circuit-breaker
 * names. Any failure, such as a class that cannot be loaded, is caught as a Throwable and rethrown
 * unchanged through sneakyThrow, so deploy_0 declares no checked exceptions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.faulttolerance.runtime.SmallRyeFaultToleranceRecorder;
import io.smallrye.faulttolerance.autoconfig.FaultToleranceMethod;
import io.smallrye.faulttolerance.autoconfig.MethodDescriptor;

import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.microprofile.faulttolerance.Retry_Proxy_AnnotationLiteral;

public class SmallRyeFaultToleranceProcessor$processFaultToleranceAnnotations1906679055 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("SmallRyeFaultToleranceProcessor.processFaultToleranceAnnotations");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // The try covers every Class.forName call, because ClassNotFoundException is checked and
        // deploy_0 has no throws clause.
        try {
            SmallRyeFaultToleranceRecorder smallRyeFaultToleranceRecorder = new SmallRyeFaultToleranceRecorder();
            // The capacity of 4 matches the four consumers added below: the kafka and http
            // consumers, each in a v2 and a non-v2 package.
            java.util.List fts = new java.util.ArrayList(4);

            // beanClass and the descriptor's declaringClass name the same class, so the described
            // method is declared directly on the bean class.
            FaultToleranceMethod kafkaV2Method = new FaultToleranceMethod();
            kafkaV2Method.beanClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.kafka.v2.KafkaReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor kafkaV2Descriptor = new MethodDescriptor();
            kafkaV2Descriptor.declaringClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.kafka.v2.KafkaReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            // The method is matched by name, by one Message parameter and by a Uni return type;
            // all four consumers share this signature and differ only in their class.
            kafkaV2Descriptor.name = "onKogitoServiceRequest";
            kafkaV2Descriptor.parameterTypes = new Class[] {
                    Class.forName("org.eclipse.microprofile.reactive.messaging.Message",
                            true, Thread.currentThread().getContextClassLoader())
            };
            // Parameter and return types are loaded and initialized through the context class
            // loader, like the bean class; if one is missing, Class.forName throws and the catch
            // below rethrows the error.
            kafkaV2Descriptor.returnType = Class.forName("io.smallrye.mutiny.Uni",
                    true, Thread.currentThread().getContextClassLoader());
            kafkaV2Method.method = kafkaV2Descriptor;
            // Every strategy field except retry is set to null explicitly, so retry is the only
            // one configured; the same holds for all four methods.
            kafkaV2Method.applyFaultTolerance = null;
            kafkaV2Method.asynchronous = null;
            kafkaV2Method.asynchronousNonBlocking = null;
            kafkaV2Method.blocking = null;
            kafkaV2Method.nonBlocking = null;
            kafkaV2Method.bulkhead = null;
            kafkaV2Method.circuitBreaker = null;
            kafkaV2Method.circuitBreakerName = null;
            kafkaV2Method.fallback = null;
            kafkaV2Method.rateLimit = null;
            // Captured once and reused by all four retry literals to load java.lang.Exception with
            // initialization turned off, unlike the other lookups, which initialize their class.
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // All four methods get an identical literal: an empty first class array, the values
            // 500, 200, 180000 and 4 with millisecond units, and java.lang.Exception as the only
            // class in the last array. Changing one literal does not change the others.
            kafkaV2Method.retry = new Retry_Proxy_AnnotationLiteral(new Class[0], 500L, ChronoUnit.MILLIS,
                    ChronoUnit.MILLIS, 200L, ChronoUnit.MILLIS, 180000L, 4, new Class[] {
                            Class.forName("java.lang.Exception", false, contextClassLoader)
                    });
            kafkaV2Method.timeout = null;
            kafkaV2Method.customBackoff = null;
            kafkaV2Method.exponentialBackoff = null;
            kafkaV2Method.fibonacciBackoff = null;
            // Each method gets a fresh HashSet recording Retry as the only annotation present
            // directly on it; no set is shared between methods.
            Set kafkaV2Annotations = new HashSet();
            kafkaV2Annotations.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry",
                    true, Thread.currentThread().getContextClassLoader()));
            kafkaV2Method.annotationsPresentDirectly = kafkaV2Annotations;
            // The order of the adds fixes the list order: kafka v2, http v2, http, then kafka.
            fts.add(kafkaV2Method);

            // Same layout as above, for the http v2 consumer; only the class name differs.
            FaultToleranceMethod httpV2Method = new FaultToleranceMethod();
            httpV2Method.beanClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.http.v2.HttpReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor httpV2Descriptor = new MethodDescriptor();
            httpV2Descriptor.declaringClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.http.v2.HttpReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            httpV2Descriptor.name = "onKogitoServiceRequest";
            httpV2Descriptor.parameterTypes = new Class[] {
                    Class.forName("org.eclipse.microprofile.reactive.messaging.Message",
                            true, Thread.currentThread().getContextClassLoader())
            };
            httpV2Descriptor.returnType = Class.forName("io.smallrye.mutiny.Uni",
                    true, Thread.currentThread().getContextClassLoader());
            httpV2Method.method = httpV2Descriptor;
            httpV2Method.applyFaultTolerance = null;
            httpV2Method.asynchronous = null;
            httpV2Method.asynchronousNonBlocking = null;
            httpV2Method.blocking = null;
            httpV2Method.nonBlocking = null;
            httpV2Method.bulkhead = null;
            httpV2Method.circuitBreaker = null;
            httpV2Method.circuitBreakerName = null;
            httpV2Method.fallback = null;
            httpV2Method.rateLimit = null;
            // Reuses the contextClassLoader captured before the first retry literal, so this line
            // depends on that earlier assignment.
            httpV2Method.retry = new Retry_Proxy_AnnotationLiteral(new Class[0], 500L, ChronoUnit.MILLIS,
                    ChronoUnit.MILLIS, 200L, ChronoUnit.MILLIS, 180000L, 4, new Class[] {
                            Class.forName("java.lang.Exception", false, contextClassLoader)
                    });
            httpV2Method.timeout = null;
            httpV2Method.customBackoff = null;
            httpV2Method.exponentialBackoff = null;
            httpV2Method.fibonacciBackoff = null;
            Set httpV2Annotations = new HashSet();
            httpV2Annotations.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry",
                    true, Thread.currentThread().getContextClassLoader()));
            httpV2Method.annotationsPresentDirectly = httpV2Annotations;
            fts.add(httpV2Method);

            // The http consumer outside the v2 package, built with the same signature and retry
            // values.
            FaultToleranceMethod httpMethod = new FaultToleranceMethod();
            httpMethod.beanClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.http.HttpReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor httpDescriptor = new MethodDescriptor();
            httpDescriptor.declaringClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.http.HttpReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            httpDescriptor.name = "onKogitoServiceRequest";
            httpDescriptor.parameterTypes = new Class[] {
                    Class.forName("org.eclipse.microprofile.reactive.messaging.Message",
                            true, Thread.currentThread().getContextClassLoader())
            };
            httpDescriptor.returnType = Class.forName("io.smallrye.mutiny.Uni",
                    true, Thread.currentThread().getContextClassLoader());
            httpMethod.method = httpDescriptor;
            httpMethod.applyFaultTolerance = null;
            httpMethod.asynchronous = null;
            httpMethod.asynchronousNonBlocking = null;
            httpMethod.blocking = null;
            httpMethod.nonBlocking = null;
            httpMethod.bulkhead = null;
            httpMethod.circuitBreaker = null;
            httpMethod.circuitBreakerName = null;
            httpMethod.fallback = null;
            httpMethod.rateLimit = null;
            httpMethod.retry = new Retry_Proxy_AnnotationLiteral(new Class[0], 500L, ChronoUnit.MILLIS,
                    ChronoUnit.MILLIS, 200L, ChronoUnit.MILLIS, 180000L, 4, new Class[] {
                            Class.forName("java.lang.Exception", false, contextClassLoader)
                    });
            httpMethod.timeout = null;
            httpMethod.customBackoff = null;
            httpMethod.exponentialBackoff = null;
            httpMethod.fibonacciBackoff = null;
            Set httpAnnotations = new HashSet();
            httpAnnotations.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry",
                    true, Thread.currentThread().getContextClassLoader()));
            httpMethod.annotationsPresentDirectly = httpAnnotations;
            fts.add(httpMethod);

            // The kafka consumer outside the v2 package, the last of the four entries.
            FaultToleranceMethod kafkaMethod = new FaultToleranceMethod();
            kafkaMethod.beanClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.kafka.KafkaReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor kafkaDescriptor = new MethodDescriptor();
            kafkaDescriptor.declaringClass = Class.forName(
                    "org.kie.kogito.jobs.service.messaging.kafka.KafkaReactiveMessagingEventConsumer",
                    true, Thread.currentThread().getContextClassLoader());
            kafkaDescriptor.name = "onKogitoServiceRequest";
            kafkaDescriptor.parameterTypes = new Class[] {
                    Class.forName("org.eclipse.microprofile.reactive.messaging.Message",
                            true, Thread.currentThread().getContextClassLoader())
            };
            kafkaDescriptor.returnType = Class.forName("io.smallrye.mutiny.Uni",
                    true, Thread.currentThread().getContextClassLoader());
            kafkaMethod.method = kafkaDescriptor;
            kafkaMethod.applyFaultTolerance = null;
            kafkaMethod.asynchronous = null;
            kafkaMethod.asynchronousNonBlocking = null;
            kafkaMethod.blocking = null;
            kafkaMethod.nonBlocking = null;
            kafkaMethod.bulkhead = null;
            kafkaMethod.circuitBreaker = null;
            kafkaMethod.circuitBreakerName = null;
            kafkaMethod.fallback = null;
            kafkaMethod.rateLimit = null;
            kafkaMethod.retry = new Retry_Proxy_AnnotationLiteral(new Class[0], 500L, ChronoUnit.MILLIS,
                    ChronoUnit.MILLIS, 200L, ChronoUnit.MILLIS, 180000L, 4, new Class[] {
                            Class.forName("java.lang.Exception", false, contextClassLoader)
                    });
            kafkaMethod.timeout = null;
            kafkaMethod.customBackoff = null;
            kafkaMethod.exponentialBackoff = null;
            kafkaMethod.fibonacciBackoff = null;
            Set kafkaAnnotations = new HashSet();
            kafkaAnnotations.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry",
                    true, Thread.currentThread().getContextClassLoader()));
            kafkaMethod.annotationsPresentDirectly = kafkaAnnotations;
            fts.add(kafkaMethod);

            // Runs only after all four entries are in fts, so the recorder receives the complete
            // list in one call.
            smallRyeFaultToleranceRecorder.createFaultToleranceOperation(fts);
            // An empty LinkedHashSet is passed here; none of the four methods above sets
            // circuitBreaker or circuitBreakerName.
            smallRyeFaultToleranceRecorder.initExistingCircuitBreakerNames(new java.util.LinkedHashSet());

        } catch (java.lang.Throwable t) {
            // Rethrows the original Throwable without wrapping it; no RuntimeException is ever
            // returned, because sneakyThrow always throws.
            sneakyThrow(t);
        }

    }

    /**
     * Returns an empty array because this step takes no arguments; deploy_0 receives the array but
     * never reads it.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    /**
     * The cast to the type parameter T is unchecked, so Java lets a checked exception leave a
     * method whose callers need not declare it; at run time the cast does nothing and t is thrown
     * as it is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }

}
