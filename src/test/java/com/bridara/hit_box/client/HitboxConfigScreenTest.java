/*
 * Opens the mod's settings screen through the factory registered on load, first with no world open
 * and then after openWorld. It checks the labels, that pressing buttons and moving a slider write
 * to Config at once, and that Done returns to the parent screen and saves the client and server
 * files.
 */
package com.bridara.hit_box.client;

import com.bridara.hit_box.Config;

import host.SinglePlayer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HitboxConfigScreenTest {

    private static final String HINT = "Open a world to edit damage multipliers and enable/disable options.";

    private static List<String> labels(Screen screen) {
        return screen.getWidgets().stream().map(w -> w.getMessage().getString()).toList();
    }

    /**
     * Goes through m_91152_ and reads back minecraft.screen, so the test sees the screen that is
     * actually shown rather than only the one the factory built.
     */
    private static Screen open(SinglePlayer game, Screen parent) {
        game.minecraft.m_91152_(game.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(game.minecraft, parent));
        return game.minecraft.screen;
    }

    /**
     * Casts to Button, so the index must name a button and not the slider.
     */
    private static String press(Screen screen, int widget) {
        AbstractWidget button = screen.getWidgets().get(widget);
        ((Button) button).press();
        return button.getMessage().getString();
    }

    @Test
    void theModsListOpensSettingsThatEditAndSaveBothConfigs(@TempDir Path dir) throws Exception {
        SinglePlayer game = new SinglePlayer(dir);
        Screen modsList = new Screen(Component.m_237113_("Mods")) {
        };
        Screen screen = open(game, modsList);
        // Without a world only the two client options and Done are shown, and rendering the screen
        // draws the hint text.
        assertEquals(List.of("Outline: F3 only", "Show all parts (debug): OFF", "Done"), labels(screen));
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.text().contains(HINT));

        game.openWorld();
        screen = open(game, modsList);
        // With a world open there are ten widgets, and index 9 is Done.
        assertEquals(10, screen.getWidgets().size());
        // The outline button cycles through ALWAYS, OFF and F3 only, then back again, starting
        // from the saved F3 only.
        assertEquals("Outline: ALWAYS", press(screen, 0));
        assertEquals("Outline: OFF", press(screen, 0));
        assertEquals("Outline: F3 only", press(screen, 0));
        assertEquals("Outline: ALWAYS", press(screen, 0));
        assertEquals("Show all parts (debug): ON", press(screen, 1));
        assertEquals("Hit parts enabled: OFF", press(screen, 2));
        assertEquals(false, Config.ENABLE_HIT_PARTS.get());
        ((AbstractSliderButton) screen.getWidgets().get(4)).setValue(0.51);
        assertEquals("Head damage: 1.55x", screen.getWidgets().get(4).getMessage().getString());
        assertEquals(1.55, Config.HEAD_MULTIPLIER.get());

        // Done puts the mods list back and writes both files with the values changed above.
        press(screen, 9);
        assertSame(modsList, game.minecraft.screen);
        String client = Files.readString(dir.resolve("config/hitbox_dynamics-client.toml"));
        assertTrue(client.contains("outlineMode = \"ALWAYS\"") && client.contains("showAllParts = true"));
        String server = Files.readString(dir.resolve("world/serverconfig/hitbox_dynamics-server.toml"));
        assertTrue(server.contains("enableHitParts = false") && server.contains("headMultiplier = 1.55"));
    }
}
