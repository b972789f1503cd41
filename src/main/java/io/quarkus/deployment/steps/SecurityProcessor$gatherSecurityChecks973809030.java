/*
 * Builds the table that maps interceptor methods and constructors to security checks. deploy_0
 * first creates nine checks (three permitAll, three authenticated, two denyAll and one
 * rolesAllowed) and stores each under its own key. It then creates a builder under "proxykey119"
 * and registers each method with the check fetched back from its key. Finally it calls create on
 * that builder. The builder must be stored before the first addMethod call, and create must come
 * after the last one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;

public class SecurityProcessor$gatherSecurityChecks973809030 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {

        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");

        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        SecurityCheckRecorder securityCheckRecorder = new SecurityCheckRecorder();
        // Checks of the same kind are still stored under separate keys so that each registration
        // below can name its own; for example "proxykey105" goes to the PermitAllInterceptor
        // constructor and "proxykey106" to its intercept method.
        startupContext.putValue("proxykey105", securityCheckRecorder.permitAll());
        startupContext.putValue("proxykey106", securityCheckRecorder.permitAll());
        startupContext.putValue("proxykey107", securityCheckRecorder.permitAll());
        startupContext.putValue("proxykey108", securityCheckRecorder.authenticated());
        startupContext.putValue("proxykey109", securityCheckRecorder.authenticated());
        startupContext.putValue("proxykey110", securityCheckRecorder.authenticated());
        startupContext.putValue("proxykey111", securityCheckRecorder.denyAll());
        startupContext.putValue("proxykey112", securityCheckRecorder.denyAll());
        // This single check, stored under "proxykey113", is shared by all three RolesAllowed
        // registrations below, so the role array given here applies to each of them.
        startupContext.putValue("proxykey113", securityCheckRecorder.rolesAllowed(new String[] {
                ""
        }));
        // The builder is kept in the context rather than in a local variable, and every addMethod
        // call below reads it back from "proxykey119".
        startupContext.putValue("proxykey119", securityCheckRecorder.newBuilder());
        // A method is identified by class name, method name and parameter type names. "intercept"
        // entries take one jakarta.interceptor.InvocationContext, while "<init>" entries pass an
        // empty array for the no-argument constructor.
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "intercept", new String[] {
                        "jakarta.interceptor.InvocationContext"
                },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey106"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "intercept", new String[] {
                        "jakarta.interceptor.InvocationContext"
                },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey109"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey108"));
        // The StandardSecurityCheckInterceptor inner classes get entries of their own, using the
        // same kinds of check as the like-named interceptors in
        // io.quarkus.security.runtime.interceptor.
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.resteasy.reactive.server.runtime.StandardSecurityCheckInterceptor$RolesAllowedInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey113"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey111"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey113"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.resteasy.reactive.server.runtime.StandardSecurityCheckInterceptor$AuthenticatedInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey110"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey105"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "intercept", new String[] {
                        "jakarta.interceptor.InvocationContext"
                },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey112"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "intercept", new String[] {
                        "jakarta.interceptor.InvocationContext"
                },
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey113"));
        securityCheckRecorder.addMethod((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"),
                "io.quarkus.resteasy.reactive.server.runtime.StandardSecurityCheckInterceptor$PermitAllInterceptor",
                "<init>", new String[0],
                (io.quarkus.security.spi.runtime.SecurityCheck) startupContext.getValue("proxykey107"));
        // create runs only after all eleven addMethod registrations, so it sees every entry added
        // above; its return value is not kept.
        securityCheckRecorder.create((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey119"));

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

}
