/*
 * Stand-in for the data-binding runtime's mapper base (androidx.databinding; the runtime is not
 * among the served libraries, and its mapper asks for members the generated mappers here lack).
 * A mapper names the mappers of the modules it depends on.
 */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
