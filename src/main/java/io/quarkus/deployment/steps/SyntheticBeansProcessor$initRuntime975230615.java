/*
 * Turns values that earlier startup steps left in the shared StartupContext into bean-creation
 * functions and registers them as runtime synthetic beans. Each source value is wrapped with
 * ArcRecorder.createFunction and stored under a new proxykey. deploy_0 then builds a map from bean
 * identifier strings to context values and passes it to initRuntimeSupplierBeans. The step depends
 * on order: proxykey62 from ThreadPoolSetup.createExecutor, and proxykey67, proxykey72 and
 * proxykey73 from VertxCoreProcessor.build, must already be in the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // Names the running step on the context before deploy_0 does any work; the argument array
        // passed along is always empty.
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ArcRecorder rec=new ArcRecorder();
        // Each cast picks the createFunction overload by static type, here Supplier or
        // RuntimeValue. The wrapped result goes under a fresh key, so the source entry is left in
        // place.
        context.putValue("proxykey148", rec.createFunction((Supplier) context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args")));
        context.putValue("proxykey150", rec.createFunction((RuntimeValue) context.getValue("proxykey42")));
        context.putValue("proxykey152", rec.createFunction((Supplier) context.getValue("proxykey60")));
        // Casting to Object selects a different createFunction overload than the Supplier and
        // RuntimeValue lines. proxykey62 is the executor stored by ThreadPoolSetup.createExecutor,
        // and its wrapper is later mapped under the ScheduledExecutorService key.
        context.putValue("proxykey155", rec.createFunction((Object) context.getValue("proxykey62")));
        context.putValue("proxykey156", rec.createFunction((Supplier) context.getValue("proxykey67")));
        context.putValue("proxykey157", rec.createFunction((Supplier) context.getValue("proxykey69")));
        // proxykey73 and proxykey72 are the boss and main suppliers from VertxCoreProcessor.build;
        // their wrappers become the two distinct EventLoopGroup entries below.
        context.putValue("proxykey158", rec.createFunction((Supplier) context.getValue("proxykey73")));
        context.putValue("proxykey159", rec.createFunction((Supplier) context.getValue("proxykey72")));
        context.putValue("proxykey160", rec.createFunction((Supplier) context.getValue("proxykey78")));
        context.putValue("proxykey161", rec.createFunction((Supplier) context.getValue("proxykey80")));
        context.putValue("proxykey162", rec.createFunction((RuntimeValue) context.getValue("proxykey84")));
        context.putValue("proxykey163", rec.createFunction((RuntimeValue) context.getValue("proxykey85")));
        context.putValue("proxykey164", rec.createFunction((Supplier) context.getValue("proxykey117")));
        // The map holds 18 entries. Thirteen are read back from the keys written above, and five
        // (proxykey125, proxykey102, proxykey101, proxykey98, proxykey124) are taken unchanged
        // from earlier steps. All keys are distinct strings, so no put overwrites another.
        Map map=new HashMap<>();
        Object obj=context.getValue("proxykey161");
        map.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_b8a0763c78fbd37f3e4304029446984bc60724b0", obj);
        obj=context.getValue("proxykey125");
        map.put("io_vertx_mutiny_pgclient_PgPool_b3cfa5036d3242d8b6066ed5c01fe0de0b420313", obj);
        obj=context.getValue("proxykey158");
        map.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3", obj);
        obj=context.getValue("proxykey102");
        map.put("org_flywaydb_core_Flyway_19f703bad59ed158c33a662743228ecd5787c222", obj);
        obj=context.getValue("proxykey148");
        map.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", obj);
        obj=context.getValue("proxykey162");
        map.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", obj);
        obj=context.getValue("proxykey101");
        map.put("io_quarkus_flyway_runtime_FlywayContainer_77f3a6dc2dba7f78787d51e0c3720a799a9de8c3", obj);
        obj=context.getValue("proxykey152");
        map.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4", obj);
        obj=context.getValue("proxykey98");
        map.put("io_agroal_api_AgroalDataSource_d57ffeb117c7359a64b62bfcd1f45b8878f49680", obj);
        obj=context.getValue("proxykey164");
        map.put("org_eclipse_microprofile_openapi_OASFilter_0d9334d9bf0819e40e0fb242b8fa447168dd0eb9", obj);
        obj=context.getValue("proxykey124");
        map.put("io_vertx_pgclient_PgPool_0f1472ac49a4401271fcd092c2a398b7f7d50211", obj);
        obj=context.getValue("proxykey157");
        map.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8", obj);
        obj=context.getValue("proxykey159");
        map.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8", obj);
        obj=context.getValue("proxykey155");
        map.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51", obj);
        obj=context.getValue("proxykey160");
        map.put("io_quarkus_oidc_runtime_TenantConfigBean_53cb2f8776999f0e44661aedfae5431025334e5f", obj);
        obj=context.getValue("proxykey150");
        map.put("io_quarkus_datasource_runtime_DataSourceSupport_f2cd6de2f5ebdf7a97f46dda37f1938b9d43bde4", obj);
        obj=context.getValue("proxykey163");
        map.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790", obj);
        obj=context.getValue("proxykey156");
        map.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185", obj);
        // Hands over the whole map in one call, so every wrapper above must be stored before this
        // line.
        rec.initRuntimeSupplierBeans(map);
    }


    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
