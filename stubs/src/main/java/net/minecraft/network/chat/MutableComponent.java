// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /**
     * Drops the color, unlike Minecraft, which styles the text.
     */
    public MutableComponent m_130940_(ChatFormatting color) {
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
