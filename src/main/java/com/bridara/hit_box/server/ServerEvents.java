package com.bridara.hit_box.server;

import com.bridara.hit_box.Config;
import com.bridara.hit_box.HitboxDynamics;
import com.bridara.hit_box.part.HitPartCalculator;
import com.bridara.hit_box.part.HitPartRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side hit-part handling. For supported humanoids the server re-traces
 * the player's view against the entity's part hitboxes using server-known
 * positions:
 * <ul>
 *     <li>{@link AttackEntityEvent} (melee) - cancel the attack if no part
 *     was hit.</li>
 *     <li>{@link LivingHurtEvent} - scale the damage by the hit part's
 *     configured multiplier.</li>
 * </ul>
 * For other mobs a fresh client claim from {@link ClaimTracker} scales the damage
 * when generic parts are enabled.
 */
@Mod.EventBusSubscriber(modid = HitboxDynamics.MODID)
public class ServerEvents {

    private static HitPartCalculator.Hit trace(Player player, LivingEntity target, double extraInflate) {
        Vec3 eye = player.m_20299_(1.0F);
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        // The player's reach plus a small allowance for moving targets.
        double reach = Math.max(player.getEntityReach(), 3.0) + 0.75;
        // Shared part inflate plus a server-only tolerance.
        double inflate = Config.PART_INFLATE.get() + extraInflate;
        return HitPartCalculator.raycast(target, eye, look, reach, inflate, 1.0F);
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        if (!Config.ENABLE_HIT_PARTS.get()) return;            // parts off: let vanilla hit anywhere
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        if (!HitPartRegistry.isSupported(target)) return; // unsupported mob: vanilla hit

        // Supported humanoid: a swing that misses every part deals nothing.
        if (trace(player, target, Config.SERVER_TOLERANCE.get()) == null) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!Config.ENABLE_HIT_PARTS.get()) return;
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) return;
        if (!(event.getSource().m_7640_() instanceof ServerPlayer player)) return;

        if (HitPartRegistry.isSupported(target)) {
            // Supported humanoid: the part under the server re-trace, scaled by its multiplier.
            HitPartCalculator.Hit hit = trace(player, target, Config.SERVER_TOLERANCE.get());
            if (hit != null) {
                event.setAmount((float)(event.getAmount() * hit.part().type().damageMultiplier()));
            }
        } else if (Config.ENABLE_GENERIC_PARTS.get()) {
            // Unsupported mob: use the player's client claim on this entity, if at most 3 ticks old.
            ClaimTracker.Claim claim = ClaimTracker.get(player.m_20148_());
            if (claim != null && claim.entityId() == target.m_19879_()
                    && target.m_9236_().m_46467_() - claim.gameTime() <= 3) {
                event.setAmount((float)(event.getAmount() * claim.type().damageMultiplier()));
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        ClaimTracker.remove(event.getEntity().m_20148_());
    }
}
