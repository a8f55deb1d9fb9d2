package com.bridara.hit_box.server;

import com.bridara.hit_box.HitboxDynamics;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Greets a player on their <em>first</em> login with a short welcome message
 * (and how the mod works). The "seen" flag is written to the player's
 * {@code PlayerPersisted} NBT, so later logins skip the message.
 * <p>
 * Runs on the server side only (dedicated or integrated).
 */
@Mod.EventBusSubscriber(modid = HitboxDynamics.MODID)
public class WelcomeEvents {

    private static final String KEY = "hitbox_dynamics_welcomed";

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return; // server/integrated side only

        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        if (persisted.m_128471_(KEY)) return; // already welcomed

        persisted.m_128379_(KEY, true);
        data.m_128365_("PlayerPersisted", persisted);

        player.m_213846_(Component.m_237113_("Thank you for downloading this mod!")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        player.m_213846_(Component.m_237113_(
                        "Hitbox Dynamics: aim at a mob's head, torso, arms or legs. Change settings in Mods > Hitbox Dynamics > Config.")
                .m_130940_(ChatFormatting.GRAY));
    }
}
