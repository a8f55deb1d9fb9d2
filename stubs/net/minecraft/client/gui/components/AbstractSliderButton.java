// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractSliderButton.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value, 0 to 1 */
    protected double f_93577_;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /** As a drag does: stores the position, then updates the label and applies the value. */
    public void setValue(double value) {
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        m_5695_();
        m_5697_();
    }
}
