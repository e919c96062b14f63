// Stands in for React Native 0.61's com.facebook.react.uimanager.ViewManager (native bridge / JS
// engine can't run on the JVM).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the native views of one JS component (named by getName()). createView and
 * updateProperties are what the UI manager would call when JS renders that component.
 */
public abstract class ViewManager<T extends View, C extends LayoutShadowNode> {
    /** The shadow node of each React tag, which the style props reach. */
    private final Map<Integer, C> shadowNodes = new HashMap<>();

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public abstract C createShadowNodeInstance();

    /** The component's events that JS hears as bubbling props; none by default. */
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }

    /**
     * Makes the tag's shadow node, as the UI manager does first, then the view, whose id is the
     * tag.
     */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        C node = createShadowNodeInstance();
        node.reactTag = reactTag;
        shadowNodes.put(reactTag, node);
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    /**
     * Gives the style props (width, height) to the view's shadow node, then calls the @ReactProp
     * setter of each prop given (numbers as parsed from JSON), then onAfterUpdateTransaction.
     */
    public void updateProperties(T view, Map<String, Object> props)
            throws ReflectiveOperationException {
        C node = shadowNodes.get(view.getId());
        if (node != null) {
            node.setStyle(props);
        }
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop != null && props.containsKey(prop.name())) {
                Object value = props.get(prop.name());
                Class<?> type = setter.getParameterTypes()[1];
                if (value instanceof Number && (type == int.class || type == Integer.class)) {
                    value = ((Number) value).intValue();
                } else if (value instanceof Number && type == float.class) {
                    value = ((Number) value).floatValue();
                }
                setter.invoke(this, view, value);
            }
        }
        onAfterUpdateTransaction(view);
    }
}
