package io.quarkus.reactivemessaging.http.runtime.serializers;

/**
 * The serializer factory of the HTTP connector; the program declares no serializers of its own.
 */
public class SerializerFactory extends SerializerFactoryBase {
    @Override
    protected void initAdditionalSerializers() {
    }
}
