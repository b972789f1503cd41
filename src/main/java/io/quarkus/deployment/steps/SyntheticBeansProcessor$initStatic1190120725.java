/*
 * Registers static-init synthetic beans from four Supplier values that earlier steps put in the
 * StartupContext. Each is wrapped by ArcRecorder.createFunction and stored under its own new
 * proxykey. The wrappers are then read back into a four-entry map keyed by bean identifier
 * strings, which initStaticSupplierBeans receives in a single call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        ArcRecorder rec=new ArcRecorder();
        // All four sources are cast to Supplier, so the same createFunction overload handles each
        // one.
        context.putValue("proxykey149", rec.createFunction((Supplier) context.getValue("proxykey71")));
        context.putValue("proxykey151", rec.createFunction((Supplier) context.getValue("proxykey92")));
        context.putValue("proxykey153", rec.createFunction((Supplier) context.getValue("proxykey115")));
        context.putValue("proxykey154", rec.createFunction((Supplier) context.getValue("proxykey145")));
        // Every value placed here comes from a key written just above, so the wrapping lines must
        // stay ahead of the map building.
        Map map=new HashMap<>();
        Object obj=context.getValue("proxykey153");
        map.put("io_quarkus_smallrye_openapi_runtime_OpenApiRecorder$UserDefinedRuntimeFilters_f0aaf7440fd9d6194f5d91cce73ed2109e194e94", obj);
        obj=context.getValue("proxykey149");
        map.put("io_quarkus_agroal_runtime_AgroalDataSourceSupport_347068e313f91775d62fdb7a08244b466149d415", obj);
        obj=context.getValue("proxykey154");
        map.put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_ac07ee5d53d73a59c7849da9217b94a451a5522c", obj);
        obj=context.getValue("proxykey151");
        map.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da", obj);
        rec.initStaticSupplierBeans(map);
    }


    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
