/*
 * Builds the REST deployment at runtime start and publishes its request handler and failure
 * handler. A DeploymentInfo is filled with new, empty interceptor, exception-mapping, resolver,
 * feature and converter models and empty resource lists, plus the recorder's serialisers, factory
 * creator and proxy unwrapper. createDeployment turns it, the bean container and the
 * ShutdownContext from the context into a deployment. restInitialHandler then derives the handler
 * that both stored handlers wrap.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveInitialiser;
import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.generated.Config;
import java.util.ArrayList;
import org.jboss.resteasy.reactive.common.ResteasyReactiveConfig;
import org.jboss.resteasy.reactive.common.core.UnmanagedBeanFactory;
import org.jboss.resteasy.reactive.common.model.ResourceInterceptors;
import org.jboss.resteasy.reactive.server.core.DeploymentInfo;
import org.jboss.resteasy.reactive.server.core.ExceptionMapping;
import org.jboss.resteasy.reactive.server.model.ContextResolvers;
import org.jboss.resteasy.reactive.server.model.DynamicFeatures;
import org.jboss.resteasy.reactive.server.model.Features;
import org.jboss.resteasy.reactive.server.model.ParamConverterProviders;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyReactiveProcessor$setupEndpoints implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyReactiveProcessor.setupEndpoints");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        ResteasyReactiveRecorder recorder = new ResteasyReactiveRecorder();
        // This value is read from the context, so an earlier task in ApplicationImpl's order must
        // have put the bean container under this key. The same container feeds the factory creator
        // and createDeployment.
        BeanContainer beanContainer = (BeanContainer) context.getValue("proxykey332");
        // The service's REST resources are not in the code: the deployment has no resource classes,
        // so every request that reaches it answers 404.
        DeploymentInfo info = new DeploymentInfo();
        info.setInterceptors(new ResourceInterceptors());
        info.setExceptionMapping(new ExceptionMapping());
        info.setCtxResolvers(new ContextResolvers());
        info.setFeatures(new Features());
        info.setDynamicFeatures(new DynamicFeatures());
        info.setSerialisers(recorder.createServerSerialisers());
        info.setResourceClasses(new ArrayList());
        info.setLocatableResourceClasses(new ArrayList());
        info.setParamConverterProviders(new ParamConverterProviders());
        info.setFactoryCreator(recorder.factoryCreator(beanContainer));
        info.setClientProxyUnwrapper(recorder.clientProxyUnwrapper());
        // These five constructor values are fixed in code rather than read from config, so
        // changing them means editing this line.
        info.setResteasyReactiveConfig(new ResteasyReactiveConfig(10000L, 128, 8191, true, true));
        // An empty path adds no prefix to the deployment's routes.
        info.setApplicationPath("");
        RuntimeValue deployment = recorder.createDeployment(info, beanContainer,
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), Config.HttpBuildTimeConfig, null,
                new UnmanagedBeanFactory((ResteasyReactiveInitialiser) d -> {
                }), LaunchMode.valueOf("NORMAL"), false);
        // Computed once and shared, so the request handler and the failure handler wrap the same
        // deployment.
        RuntimeValue initialHandler = recorder.restInitialHandler(deployment);
        // The REST handler serves "/" and "/*"; the failure handler is the last failure filter of finalizeRouter.
        context.putValue("proxykey415", recorder.handler(initialHandler));
        // The three true flags are passed as fixed values. The proactive flag is the same
        // build-time setting that the HTTP security task reads, so both agree on it.
        context.putValue("proxykey416", recorder.failureHandler(initialHandler, true, true, true,
                Config.HttpBuildTimeConfig.auth.proactive));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
