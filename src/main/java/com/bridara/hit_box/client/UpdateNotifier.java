/*
 * Tells the player in chat, at most once per client run, that Forge's version check found a newer
 * release of this mod. On each login the mod's container is looked up and its check result read;
 * only an outdated or beta-outdated status builds a yellow notice with the target version in
 * green, plus a clickable aqua download link when the result carries a URL.
 */
package com.bridara.hit_box.client;

import com.bridara.hit_box.HitboxDynamics;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HitboxDynamics.MODID, value = Dist.CLIENT)
public class UpdateNotifier {

    /**
     * Static, so it persists across worlds and logins until the game closes.
     */
    private static boolean notified = false;

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        if (notified) return;
        ModList.get().getModContainerById(HitboxDynamics.MODID).ifPresent(container -> {
            VersionChecker.CheckResult result = VersionChecker.getResult(container.getModInfo());
            VersionChecker.Status status = result.status();
            // Other statuses, such as a check still pending, leave the flag unset so a later login
            // tries again.
            if (status != VersionChecker.Status.OUTDATED && status != VersionChecker.Status.BETA_OUTDATED) {
                return;
            }
            notified = true;
            LocalPlayer player = event.getPlayer();
            if (player == null) return;

            MutableComponent msg = Component.m_237113_("Hitbox Dynamics has an update: ")
                .m_130940_(ChatFormatting.YELLOW)
                .m_7220_(Component.m_237113_(String.valueOf(result.target())).m_130940_(ChatFormatting.GREEN));

            String url = result.url();
            if (url != null && !url.isEmpty()) {
                msg.m_7220_(Component.m_237113_("  [Download]").m_130938_(style ->
                    style.m_131140_(ChatFormatting.AQUA).m_131162_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, url))));
            }
            player.m_213846_(msg);
        });
    }
}
