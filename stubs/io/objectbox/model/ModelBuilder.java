// Stand-in for ObjectBox's ModelBuilder (io.objectbox; the served objectbox-java has no Arm native library): writes the entity model that MyObjectBox describes.
package io.objectbox.model;

import java.nio.charset.Charset;

public class ModelBuilder {
    private final StringBuilder out = new StringBuilder("model");

    public ModelBuilder lastEntityId(int id, long uid) {
        out.append("\nlastEntityId ").append(id).append(':').append(uid);
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        out.append("\nlastIndexId ").append(id).append(':').append(uid);
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        out.append("\nlastRelationId ").append(id).append(':').append(uid);
        return this;
    }

    public EntityBuilder entity(String name) {
        out.append("\nentity ").append(name);
        return new EntityBuilder();
    }

    public byte[] build() {
        return out.toString().getBytes(Charset.forName("UTF-8"));
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            out.append(" id ").append(id).append(':').append(uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            out.append(" lastPropertyId ").append(id).append(':').append(uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            out.append(" flags ").append(flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            out.append("\n  property ").append(name).append(" type ").append(type);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            out.append(" id ").append(id).append(':').append(uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            out.append(" flags ").append(flags);
            return this;
        }
    }
}
