// Plain stand-in of Minecraft's MutableComponent (the host is not rebuilt here): literal text or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Has no style or appended siblings, unlike the game's class, so only text, key and arguments
 * count in equals and hashCode.
 */
public final class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        if (args.length == 0) return key;
        return key + Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .collect(Collectors.joining(", ", "(", ")"));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent component && Objects.equals(component.text, text)
                && Objects.equals(component.key, key) && Arrays.equals(component.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return getString();
    }
}
