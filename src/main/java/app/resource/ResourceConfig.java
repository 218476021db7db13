/*
 * Protocol Buffers lite message with three fields: an int resource id (field 1), a long app update
 * time (field 2) and a string namespace (field 3). The runtime reaches all behavior through
 * dynamicMethod, which hands out the shared default instance, new instances and builders, and a
 * lazily built parser.
 */
package app.resource;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ResourceConfig extends GeneratedMessageLite<ResourceConfig, ResourceConfig.Builder> implements MessageLiteOrBuilder {
    private static final ResourceConfig DEFAULT_INSTANCE;
    public static final int RESOURCE_ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private int resourceId_;
    public static final int APP_UPDATE_TIME_FIELD_NUMBER = 2;
    private long appUpdateTime_;
    public static final int NAMESPACE_FIELD_NUMBER = 3;
    private String namespace_ = "";

    public static ResourceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The cases follow the order of the library's MethodToInvoke constants. Case 0 reports the
     * message as always initialized, and case 2 passes the field names in declaration order for
     * the runtime's schema.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"bitField0_", "resourceId_", "appUpdateTime_", "namespace_"};
                ResourceConfig instance = DEFAULT_INSTANCE;
                return newMessageInfo(instance, "", objects);
            }
            case 3:
                return new ResourceConfig();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            // Double-checked locking on the volatile PARSER builds the parser once, even when
            // several threads make the first call at the same time.
            case 6: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ResourceConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // The default instance is registered with the runtime at class load, before any parse or
        // builder can ask for it.
        ResourceConfig defaultInstance = new ResourceConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ResourceConfig.class, defaultInstance);
    }

    private static volatile Parser<ResourceConfig> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ResourceConfig, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ResourceConfig.getDefaultInstance());
        }
    }
}
