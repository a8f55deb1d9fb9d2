/*
 * Builds a one-page settings screen whose buttons and sliders write straight into the config
 * values and whose m_7861_ saves the specs. The outline mode and show-all toggle are always added.
 * The server toggles and multiplier sliders are added only when SERVER_SPEC is loaded, and
 * m_88315_ draws a hint in their place otherwise. m_7856_ records the two header y positions that
 * m_88315_ later draws at. Both the Done button and m_7379_ return to the parent screen.
 */
package com.bridara.hit_box.client;

import com.bridara.hit_box.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

/** Single-screen settings: no sub-screen navigation, one glanceable page. */
public class HitboxConfigScreen extends Screen {

    /**
     * Every button and slider is WIDTH wide, placed in two columns with a 10-pixel gap around the
     * screen centre; the panel drawn in m_88315_ reaches 15 pixels past them.
     */
    private static final int WIDTH = 200;
    private static final int GAP = 24;

    /** Upper end of the multiplier sliders. */
    private static final double SLIDER_MAX = 3.0;

    private final Screen parent;
    /**
     * Set in m_7856_ and read in m_88315_, each 14 pixels above the first row of its section.
     */
    private int visualsHeaderY;
    private int gameplayHeaderY;

    public HitboxConfigScreen(Screen parent) {
        super(Component.m_237113_("Hitbox Dynamics"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Example on an 854-pixel-wide screen: left = 427 - 200 - 5 = 222 and right = 432, giving
        // columns 222 to 422 and 432 to 632.
        int left = this.f_96543_ / 2 - WIDTH - 5;
        int right = this.f_96543_ / 2 + 5;
        int y = 52;

        // Client-side only: per-device, affects only this player's screen.
        this.visualsHeaderY = y - 14;
        m_142416_(Button.m_253074_(outlineText(Config.OUTLINE_MODE.get()), b -> {
                    var modes = Config.OutlineMode.values();
                    // Wraps by ordinal: from ALWAYS (ordinal 2) the index is 3 % 3 = 0, back to
                    // OFF.
                    var next = modes[(Config.OUTLINE_MODE.get().ordinal() + 1) % modes.length];
                    Config.OUTLINE_MODE.set(next);
                    // The label is rebuilt by hand because the button keeps the text it was
                    // created with.
                    b.m_93666_(outlineText(next));
                })
                .m_252987_(left, y, WIDTH, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_(
                        "When to draw the hit parts of the mob you look at. "
                                + "F3 only = shown while the F3 debug screen is open.")))
                .m_253136_());
        addToggle(right, y, "Show all parts (debug)", Config.SHOW_ALL_PARTS,
                "Draw hit parts on every supported mob within 24 blocks. "
                        + "Useful for testing.");

        // Server-side: feature toggles + multipliers. Shown only when the server config is loaded.
        y += 46;
        // With y = 98 here, the header sits at 84, and the rows below fall at 98, 122, 146 and
        // 170, since GAP is 24.
        this.gameplayHeaderY = y - 14;
        // Without a loaded server spec, no widgets exist for these values, and m_88315_ draws a
        // hint 22 pixels under the header instead.
        if (Config.SERVER_SPEC.isLoaded()) {
            addToggle(left, y, "Hit parts enabled", Config.ENABLE_HIT_PARTS,
                    "Master switch. Off = vanilla hitboxes everywhere.");
            addToggle(right, y, "Parts for all mobs", Config.ENABLE_GENERIC_PARTS,
                    "Build hit parts from the real model of any mob, including modded ones.");
            y += GAP;
            addSlider(left, y, "Head", Config.HEAD_MULTIPLIER, "Damage multiplier for head hits.");
            addSlider(right, y, "Torso", Config.TORSO_MULTIPLIER, "Damage multiplier for torso hits.");
            y += GAP;
            addSlider(left, y, "Arms", Config.ARM_MULTIPLIER, "Damage multiplier for arm hits.");
            addSlider(right, y, "Legs", Config.LEG_MULTIPLIER, "Damage multiplier for leg hits.");
            y += GAP;
            addSlider(left, y, "Other", Config.OTHER_MULTIPLIER,
                    "Tails, ears, wings and anything not recognised.");
        }

        m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 30, 200, 20)
                .m_253136_());
    }

    private void addToggle(int x, int y, String label, ForgeConfigSpec.BooleanValue value, String tip) {
        m_142416_(Button.m_253074_(toggleText(label, value.get()), b -> {
                    // Reads the live config value rather than a cached flag, so the flip and the
                    // label stay in step with the stored value.
                    boolean next = !value.get();
                    value.set(next);
                    b.m_93666_(toggleText(label, next));
                })
                .m_252987_(x, y, WIDTH, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237113_(tip)))
                .m_253136_());
    }

    private void addSlider(int x, int y, String label, ForgeConfigSpec.DoubleValue value, String tip) {
        var slider = new MultiplierSlider(x, y, label, value);
        slider.m_257544_(Tooltip.m_257550_(Component.m_237113_(tip)));
        m_142416_(slider);
    }

    private static Component outlineText(Config.OutlineMode mode) {
        // A switch expression over the enum with no default must cover every constant, so adding a
        // mode will not compile until it gets a label here.
        String name = switch (mode) {
            case OFF -> "OFF";
            case WHEN_DEBUG_OPEN -> "F3 only";
            case ALWAYS -> "ALWAYS";
        };
        return Component.m_237113_("Outline: " + name);
    }

    private static Component toggleText(String label, boolean on) {
        return Component.m_237113_(label + ": ")
                .m_7220_(Component.m_237113_(on ? "ON" : "OFF")
                        .m_130940_(on ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background and panel are drawn first, so the widgets drawn by super at the end sit
        // on top of them.
        this.m_280273_(graphics);
        int cx = this.f_96543_ / 2;

        // Panel: dark background + gold accent line.
        graphics.m_280509_(cx - WIDTH - 15, 30, cx + WIDTH + 15, this.f_96544_ - 40, 0x90000000);
        // A one-pixel-high gold line along the top edge of the panel, from y 30 to 31.
        graphics.m_280509_(cx - WIDTH - 15, 30, cx + WIDTH + 15, 31, 0xFFE0A030);

        graphics.m_280653_(this.f_96547_,
                Component.m_237113_("Hitbox Dynamics").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                cx, 14, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_, Component.m_237113_("Visuals (this device)"), cx, this.visualsHeaderY, 0xFFD27F);
        graphics.m_280653_(this.f_96547_, Component.m_237113_("Gameplay (this world)"), cx, this.gameplayHeaderY, 0xFFD27F);

        // Uses the same check as m_7856_, so the hint appears exactly when the server widgets were
        // not added.
        if (!Config.SERVER_SPEC.isLoaded()) {
            graphics.m_280653_(this.f_96547_,
                    Component.m_237113_("Open a world to edit damage multipliers and enable/disable options."),
                    cx, this.gameplayHeaderY + 22, 0xAAAAAA);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7861_() {
        Config.CLIENT_SPEC.save();
        // Saving the server spec uses the same loaded check that guards its widgets.
        if (Config.SERVER_SPEC.isLoaded()) {
            Config.SERVER_SPEC.save();
        }
    }

    @Override
    public void m_7379_() {
        // Back to the parent screen.
        Minecraft.m_91087_().m_91152_(parent);
    }

    /** Slider showing a multiplier; tooltip explains what it's for. */
    private static class MultiplierSlider extends AbstractSliderButton {
        private final String label;
        private final ForgeConfigSpec.DoubleValue config;

        MultiplierSlider(int x, int y, String label, ForgeConfigSpec.DoubleValue config) {
            // The start position is the value divided by SLIDER_MAX and clamped to 0 to 1: for
            // example, 1.5 starts at 0.5, and any stored value above 3.0 shows at the far right.
            // The empty message is replaced by the m_5695_ call below.
            super(x, y, WIDTH, 20, Component.m_237119_(), Mth.m_14008_(config.get() / SLIDER_MAX, 0.0, 1.0));
            this.label = label;
            this.config = config;
            m_5695_();
        }

        private double current() {
            // Example: position 0.417 gives 0.417 * 3 * 20 = 25.02, which rounds to 25, and 25 /
            // 20 = 1.25.
            return Math.round(this.f_93577_ * SLIDER_MAX * 20.0) / 20.0;  // snap to 0.05
        }

        @Override
        protected void m_5695_() {
            m_93666_(Component.m_237113_(label + " damage: " + String.format("%.2fx", current())));
        }

        @Override
        protected void m_5697_() {
            // Stores the snapped value, which is never above SLIDER_MAX, so a stored multiplier
            // over 3.0 is replaced by at most 3.0 when this runs.
            config.set(current());
        }
    }
}
