// Plays the host for Hitbox Dynamics on the Minecraft + Forge stand-in in stubs/: loads the mod as
// Forge does, opens a single-player world, and prints what comes back. The tests reuse it.
package host;

import com.bridara.hit_box.HitboxDynamics;
import com.bridara.hit_box.client.ClientEvents;
import com.bridara.hit_box.client.UpdateNotifier;
import com.bridara.hit_box.network.HitboxNetwork;
import com.bridara.hit_box.server.ServerEvents;
import com.bridara.hit_box.server.WelcomeEvents;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public final class SinglePlayer {
    /** A mob on the server and its client copy, which share one id. */
    public record Mob(LivingEntity server, LivingEntity client) {
    }

    public final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(HitboxDynamics.MODID);
    public final Minecraft minecraft = new Minecraft();
    public final Level level = new Level(false);
    public final ClientLevel clientLevel = new ClientLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    public final LocalPlayer localPlayer = new LocalPlayer(clientLevel);
    private final Path runDir;

    /** Loads the mod as Forge does; the client config comes from {@code <runDir>/config}. */
    public SinglePlayer(Path runDir) {
        this.runDir = runDir;
        new HitboxDynamics(context);
        for (Class<?> subscriber : List.of(ServerEvents.class, WelcomeEvents.class, ClientEvents.class, UpdateNotifier.class)) {
            EVENT_BUS.register(subscriber);
        }
        context.loadConfig(ModConfig.Type.CLIENT, runDir.resolve("config"));
    }

    /** Opens the world (its server config loads from {@code <runDir>/world/serverconfig}) and logs the player in. */
    public void openWorld() {
        context.loadConfig(ModConfig.Type.SERVER, runDir.resolve("world/serverconfig"));
        localPlayer.setId(player.m_19879_());
        clientLevel.addEntity(localPlayer);
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = localPlayer;
        HitboxNetwork.CHANNEL.setServerPlayer(player);
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(localPlayer));
    }

    public Mob spawn(EntityType<?> type, double x, double y, double z, float yaw) {
        Mob mob = new Mob(new LivingEntity(type, level), new LivingEntity(type, clientLevel));
        mob.client().setId(mob.server().m_19879_());
        for (LivingEntity e : List.of(mob.server(), mob.client())) {
            e.setPos(x, y, z);
            e.setRot(yaw, 0);
        }
        clientLevel.addEntity(mob.client());
        return mob;
    }

    /** Turns the player, on both sides, to look at {@code point}. */
    public void lookAt(Vec3 point) {
        Vec3 d = point.m_82546_(player.m_20299_(1.0F)).m_82541_();
        float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
        float pitch = (float) Math.toDegrees(-Math.asin(d.f_82480_));
        player.setRot(yaw, pitch);
        localPlayer.setRot(yaw, pitch);
    }

    /** Renders the mob's client copy under the crosshair. */
    public void render(Mob mob, LivingEntityRenderer<LivingEntity, ?> renderer) {
        minecraft.f_91077_ = new EntityHitResult(mob.client());
        EVENT_BUS.post(new RenderLivingEvent.Post<>(mob.client(), renderer, minecraft.m_91296_()));
    }

    /** The attack key with the crosshair on the mob, then the server's attack and hurt: the damage dealt, or -1. */
    public float attack(Mob target, float damage) {
        minecraft.f_91077_ = new EntityHitResult(target.client());
        if (EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true))
                || EVENT_BUS.post(new AttackEntityEvent(player, target.server()))) {
            return -1;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(target.server(), new DamageSource(player), damage);
        EVENT_BUS.post(hurt);
        return hurt.getAmount();
    }

    /** A model made of named top-level parts. */
    public static class PartsModel extends HierarchicalModel<LivingEntity> {
        private final ModelPart root;

        public PartsModel(Map<String, ModelPart> parts) {
            root = new ModelPart(List.of(), parts);
        }

        @Override
        public ModelPart m_142109_() {
            return root;
        }
    }

    /** A part at an offset (pixels, y down from 24 pixels above the feet) holding the cubes. */
    public static ModelPart part(float x, float y, float z, ModelPart.Cube... cubes) {
        ModelPart part = new ModelPart(List.of(cubes), Map.of());
        part.x = x;
        part.y = y;
        part.z = z;
        return part;
    }

    /** A small four-legged mob: a body, a head in front (-z) and four legs to the ground. */
    public static PartsModel quadruped() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("body", part(0, 13, 0, new ModelPart.Cube(-5, -4, -8, 10, 8, 16)));
        parts.put("head", part(0, 12, -8, new ModelPart.Cube(-4, -4, -8, 8, 8, 8)));
        for (int i = 0; i < 4; i++) {
            parts.put("leg" + i, part(i % 2 == 0 ? -3 : 3, 18, i < 2 ? 5 : -5, new ModelPart.Cube(-2, 0, -2, 4, 6, 4)));
        }
        return new PartsModel(parts);
    }

    public static void main(String[] args) {
        SinglePlayer game = new SinglePlayer(Path.of("run"));
        game.openWorld();
        game.player.getMessages().forEach(m -> System.out.println("[chat] " + m.getString()));

        Mob zombie = game.spawn(EntityType.f_20501_, 0, 0, 3, 180);
        game.lookAt(new Vec3(0, 1.75, 3));
        System.out.println("Attack on the zombie's head: " + result(game.attack(zombie, 4)));
        game.lookAt(new Vec3(0.32, 1.75, 3));
        System.out.println("Attack just past the zombie's head: " + result(game.attack(zombie, 4)));

        Mob beast = game.spawn(new EntityType<>("beast"), 0, 0, -3, 0);
        game.lookAt(new Vec3(0, 0.75, -2.25));
        game.render(beast, new LivingEntityRenderer<>(quadruped()));
        System.out.println("Attack on the four-legged mob's head: " + result(game.attack(beast, 4)));

        Screen modsList = new Screen(Component.m_237113_("Mods")) {
        };
        game.minecraft.m_91152_(game.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(game.minecraft, modsList));
        game.minecraft.screen.getWidgets().forEach(w -> System.out.println("[settings] " + w.getMessage().getString()));
        game.minecraft.screen.m_7379_();
        System.out.println("Settings closed and saved under run/config and run/world/serverconfig");
    }

    private static String result(float damage) {
        return damage < 0 ? "canceled" : "went through, " + damage + " damage";
    }
}
