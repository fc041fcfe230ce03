package s0.c0.m.b.x0.e;

import java.util.ArrayList;
import java.util.List;

/** A type of the reflection metadata: a class name id, nullability and type arguments. */
public class q {
    public int className;
    public boolean nullable;
    public final List<q> arguments = new ArrayList<>();

    /** A builder that starts from prototype's fields. */
    public static a j0(q prototype) {
        return new a().e(prototype);
    }

    public static class a {
        private final q result = new q();

        /** Merges other in: its class name and nullability win, its arguments are appended. */
        public a e(q other) {
            result.className = other.className;
            result.nullable = other.nullable;
            result.arguments.addAll(other.arguments);
            return this;
        }

        public q g() {
            q built = new q();
            built.className = result.className;
            built.nullable = result.nullable;
            built.arguments.addAll(result.arguments);
            return built;
        }
    }
}
