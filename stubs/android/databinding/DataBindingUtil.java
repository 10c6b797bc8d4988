// Stand-in for the data binding runtime's android.databinding.DataBindingUtil: binds through the app's DataBinderMapperImpl and its dependencies.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static final List<DataBinderMapper> MAPPERS = new ArrayList<>();

    static {
        // The data binding compiler generates this link to the app's mapper.
        addMapper(new io.jalrivik.basic.DataBinderMapperImpl());
    }

    private static void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper added : MAPPERS) {
            if (added.getClass() == mapper.getClass()) return;
        }
        MAPPERS.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        int children = attachToParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // Only the first child the inflation added is bound here. The library binds all added
            // children together when a merge layout adds more than one.
            view = parent.getChildAt(children);
        }
        ViewDataBinding binding = null;
        for (int i = 0; binding == null && i < MAPPERS.size(); i++) {
            binding = MAPPERS.get(i).getDataBinder(null, view, layoutId);
        }
        return (T) binding;
    }
}
