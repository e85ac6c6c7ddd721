/*
 * Copies property values from one object onto another of the same class by reflection. For each
 * field declared directly on the target's class, it calls the matching public getter on both
 * objects and the matching setter on the target. A null source value never clears anything, and a
 * differing non-null value is copied only when overwrite is true.
 */
package com.draleto.shihua.mvp.f_workbench.data;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用反射的方式，用新的数据源更新老的数据源
 * */
public class ObjectMerger {

    public static <T> T mergeFields(T target, T source, boolean overwrite){
        boolean updated = false;
        try {
            Field[] fields = target.getClass().getDeclaredFields();
            Class clazz = target.getClass();
            String getter;
            String setter;
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                String name = f.getName();
                // Accessor names come from the field name: a field role needs getRole and setRole.
                // A field without either method raises NoSuchMethodException, which is printed and
                // ends the loop; fields already copied stay copied.
                getter = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
                setter = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
                Method m = clazz.getMethod(getter);
                Method n = clazz.getMethod(setter, f.getType());

                Object v1 = m.invoke(target);
                Object v2 = m.invoke(source);

                // An empty target field takes any non-null source value even when overwrite is
                // false.
                if (v1 == null) {
                    if (v2 != null) {
                        n.invoke(target, v2);
                        updated = true;
                    }
                } else if (!valuesEqual(v1,v2) && v2 != null){
                    if (overwrite) {
                        n.invoke(target, v2);
                        updated = true;
                    }
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The target is returned only if at least one setter ran. Otherwise the result is null,
        // including when an exception stops the loop before the first change.
        return updated?target:null;
    }

    private static boolean valuesEqual(Object o1, Object o2){
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }
}
