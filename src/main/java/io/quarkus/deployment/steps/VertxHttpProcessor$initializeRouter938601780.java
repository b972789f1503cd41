/*
 * Registers HTTP routes on two routers during startup. The Jobs event paths and the catch-all root
 * routes go onto the main router read from "proxykey84". A second router from initializeRouter is
 * stored under "proxykey424" and receives the health and OpenAPI routes; finalizeRouter later
 * passes that router to mountFrameworkRouter with the "/q/" prefix. Every route is a BasicRoute
 * path, a handler and HandlerType NORMAL, passed to recorder.addRoute. Each handler either comes
 * from a context key filled by another task or is a new SmallRye health handler instance.
 */
package io.quarkus.deployment.steps;

import io.quarkus.reactivemessaging.http.runtime.RouteFunction;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter938601780 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] parameters) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        ManagementInterfaceConfiguration managementConfiguration = Config.ManagementInterfaceConfiguration;
        RuntimeValue httpConfigurationValue = new RuntimeValue(httpConfiguration);
        RuntimeValue managementConfigurationValue = new RuntimeValue(managementConfiguration);
        // The recorder is built from the same shared Config values as in the other
        // VertxHttpProcessor tasks.
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, managementBuildTimeConfig, httpConfigurationValue, managementConfigurationValue);
        // "/v2/jobs/events" is registered twice on the main router: once with the handler under
        // "proxykey83" and once with the handler under "proxykey96". "/jobs/events" below repeats
        // the same pair.
        BasicRoute v2EventsRoute1 = new BasicRoute();
        v2EventsRoute1.setPath("/v2/jobs/events");
        // The RouteFunction carries the same path and handler as the route it customizes and is
        // attached through setCustomizer.
        RouteFunction v2EventsFunction1 = new RouteFunction();
        v2EventsFunction1.setPath("/v2/jobs/events");
        Object v2EventsCustomizerHandler1 = context.getValue("proxykey83");
        v2EventsFunction1.setHandler((Handler) v2EventsCustomizerHandler1);
        // BasicRoute is passed to addRoute as a raw Function, and RouteFunction is stored as a raw
        // Consumer. If either class did not implement that interface, the cast would throw
        // ClassCastException at this point.
        v2EventsRoute1.setCustomizer((Consumer) v2EventsFunction1);
        Object v2EventsRouter1 = context.getValue("proxykey84");
        // The route's own handler is read from "proxykey83" again, so the route and its customizer
        // get the same object.
        Object v2EventsHandler1 = context.getValue("proxykey83");
        HandlerType v2EventsType1 = HandlerType.valueOf("NORMAL");
        // HandlerType.valueOf resolves the enum constant by name, and an unknown name would throw
        // IllegalArgumentException during startup.
        recorder.addRoute((RuntimeValue) v2EventsRouter1, (Function) v2EventsRoute1, (Handler) v2EventsHandler1, v2EventsType1);
        BasicRoute v2EventsRoute2 = new BasicRoute();
        v2EventsRoute2.setPath("/v2/jobs/events");
        RouteFunction v2EventsFunction2 = new RouteFunction();
        v2EventsFunction2.setPath("/v2/jobs/events");
        // This registration has the same shape as the first, but both the customizer and the route
        // use the handler stored under "proxykey96".
        Object v2EventsCustomizerHandler2 = context.getValue("proxykey96");
        v2EventsFunction2.setHandler((Handler) v2EventsCustomizerHandler2);
        v2EventsRoute2.setCustomizer((Consumer) v2EventsFunction2);
        Object v2EventsRouter2 = context.getValue("proxykey84");
        Object v2EventsHandler2 = context.getValue("proxykey96");
        HandlerType v2EventsType2 = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) v2EventsRouter2, (Function) v2EventsRoute2, (Handler) v2EventsHandler2, v2EventsType2);
        // The unversioned "/jobs/events" path gets the same two registrations as
        // "/v2/jobs/events", with handlers from "proxykey83" and then "proxykey96".
        BasicRoute eventsRoute1 = new BasicRoute();
        eventsRoute1.setPath("/jobs/events");
        RouteFunction eventsFunction1 = new RouteFunction();
        eventsFunction1.setPath("/jobs/events");
        Object eventsCustomizerHandler1 = context.getValue("proxykey83");
        eventsFunction1.setHandler((Handler) eventsCustomizerHandler1);
        eventsRoute1.setCustomizer((Consumer) eventsFunction1);
        Object eventsRouter1 = context.getValue("proxykey84");
        Object eventsHandler1 = context.getValue("proxykey83");
        HandlerType eventsType1 = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) eventsRouter1, (Function) eventsRoute1, (Handler) eventsHandler1, eventsType1);
        BasicRoute eventsRoute2 = new BasicRoute();
        eventsRoute2.setPath("/jobs/events");
        RouteFunction eventsFunction2 = new RouteFunction();
        eventsFunction2.setPath("/jobs/events");
        Object eventsCustomizerHandler2 = context.getValue("proxykey96");
        eventsFunction2.setHandler((Handler) eventsCustomizerHandler2);
        eventsRoute2.setCustomizer((Consumer) eventsFunction2);
        Object eventsRouter2 = context.getValue("proxykey84");
        Object eventsHandler2 = context.getValue("proxykey96");
        HandlerType eventsType2 = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) eventsRouter2, (Function) eventsRoute2, (Handler) eventsHandler2, eventsType2);
        Object vertx = context.getValue("proxykey67");
        // The returned router is stored under "proxykey424". It has to be stored before the health
        // and OpenAPI routes below read that key back.
        Object router = recorder.initializeRouter((Supplier) vertx);
        context.putValue("proxykey424", router);
        // All seven health paths go onto the "proxykey424" router, each with a freshly constructed
        // SmallRye handler, so no handler instance is shared between routes.
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();
        Object healthRouter = context.getValue("proxykey424");
        HandlerType healthType = HandlerType.valueOf("NORMAL");
        // The RuntimeValue cast receives the router that was stored under "proxykey424" just
        // above.
        recorder.addRoute((RuntimeValue) healthRouter, (Function) healthRoute, healthHandler, healthType);
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();
        Object livenessRouter = context.getValue("proxykey424");
        HandlerType livenessType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) livenessRouter, (Function) livenessRoute, livenessHandler, livenessType);
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();
        Object readinessRouter = context.getValue("proxykey424");
        HandlerType readinessType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) readinessRouter, (Function) readinessRoute, readinessHandler, readinessType);
        BasicRoute groupRoute = new BasicRoute();
        groupRoute.setPath("/health/group");
        SmallRyeHealthGroupHandler groupHandler = new SmallRyeHealthGroupHandler();
        Object groupRouter = context.getValue("proxykey424");
        HandlerType groupType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) groupRouter, (Function) groupRoute, groupHandler, groupType);
        BasicRoute individualGroupRoute = new BasicRoute();
        individualGroupRoute.setPath("/health/group/*");
        SmallRyeIndividualHealthGroupHandler individualGroupHandler = new SmallRyeIndividualHealthGroupHandler();
        Object individualGroupRouter = context.getValue("proxykey424");
        HandlerType individualGroupType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) individualGroupRouter, (Function) individualGroupRoute, individualGroupHandler, individualGroupType);
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();
        Object wellnessRouter = context.getValue("proxykey424");
        HandlerType wellnessType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) wellnessRouter, (Function) wellnessRoute, wellnessHandler, wellnessType);
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();
        Object startupRouter = context.getValue("proxykey424");
        HandlerType startupType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) startupRouter, (Function) startupRoute, startupHandler, startupType);
        // The root routes go onto the main router, not the framework one. They use order 20500 and
        // the handler stored under "proxykey415", and they are the only routes in this method that
        // set an order.
        BasicRoute rootRoute = new BasicRoute();
        rootRoute.setPath("/");
        rootRoute.setOrder(20500);
        Object rootRouter = context.getValue("proxykey84");
        Object rootHandler = context.getValue("proxykey415");
        HandlerType rootType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) rootRouter, (Function) rootRoute, (Handler) rootHandler, rootType);
        BasicRoute wildcardRoute = new BasicRoute();
        // The wildcard covers every path under "/", while the previous route covers "/" itself.
        // Both routes use the same order and handler.
        wildcardRoute.setPath("/*");
        wildcardRoute.setOrder(20500);
        Object wildcardRouter = context.getValue("proxykey84");
        Object wildcardHandler = context.getValue("proxykey415");
        HandlerType wildcardType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) wildcardRouter, (Function) wildcardRoute, (Handler) wildcardHandler, wildcardType);
        // Four OpenAPI paths ("/openapi", "/openapi.json", "/openapi.yaml", "/openapi.yml") share
        // the single handler under "proxykey420" on the "proxykey424" router.
        BasicRoute openApiRoute = new BasicRoute();
        openApiRoute.setPath("/openapi");
        Object openApiRouter = context.getValue("proxykey424");
        Object openApiHandler = context.getValue("proxykey420");
        HandlerType openApiType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) openApiRouter, (Function) openApiRoute, (Handler) openApiHandler, openApiType);
        BasicRoute openApiJsonRoute = new BasicRoute();
        openApiJsonRoute.setPath("/openapi.json");
        Object openApiJsonRouter = context.getValue("proxykey424");
        Object openApiJsonHandler = context.getValue("proxykey420");
        HandlerType openApiJsonType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) openApiJsonRouter, (Function) openApiJsonRoute, (Handler) openApiJsonHandler, openApiJsonType);
        BasicRoute openApiYamlRoute = new BasicRoute();
        openApiYamlRoute.setPath("/openapi.yaml");
        Object openApiYamlRouter = context.getValue("proxykey424");
        Object openApiYamlHandler = context.getValue("proxykey420");
        HandlerType openApiYamlType = HandlerType.valueOf("NORMAL");
        recorder.addRoute((RuntimeValue) openApiYamlRouter, (Function) openApiYamlRoute, (Handler) openApiYamlHandler, openApiYamlType);
        BasicRoute openApiYmlRoute = new BasicRoute();
        openApiYmlRoute.setPath("/openapi.yml");
        Object openApiYmlRouter = context.getValue("proxykey424");
        Object openApiYmlHandler = context.getValue("proxykey420");
        HandlerType openApiYmlType = HandlerType.valueOf("NORMAL");
        // This is the last registration. Apart from "proxykey424", the method stores nothing in
        // the context.
        recorder.addRoute((RuntimeValue) openApiYmlRouter, (Function) openApiYmlRoute, (Handler) openApiYmlHandler, openApiYmlType);
    }

    /**
     * Returns an empty array; deploy_0 receives it as parameters but never reads it.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
