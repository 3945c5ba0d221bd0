// Small working replacement of DataFixerUpper's DynamicOps: builds and reads one data format (JSON here).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** Maps are string-keyed and ordered; lists are plain lists. */
public interface DynamicOps<T> {
    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createList(List<T> values);

    T createMap(Map<String, T> values);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
