package com.bridara.hit_box;

import com.bridara.hit_box.client.HitboxConfigScreen;
import com.bridara.hit_box.network.HitboxNetwork;
import com.mojang.logging.LogUtils;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(HitboxDynamics.MODID)
public class HitboxDynamics {

    /**
     * The event subscriber annotations, the channel and the update check also name the mod with
     * this constant, so changing it changes them all.
     */
    public static final String MODID = "hitbox_dynamics";
    public static final Logger LOGGER = LogUtils.getLogger();

    public HitboxDynamics(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
        HitboxNetwork.register();
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new HitboxConfigScreen(parent)));
        LOGGER.info("Hitbox Dynamics loaded");
    }
}
