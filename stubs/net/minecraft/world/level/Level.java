// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: its side and game time.
package net.minecraft.world.level;

public class Level implements LevelAccessor {
    /** isClientSide */
    public final boolean f_46443_;
    private long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    public void tick(int ticks) {
        gameTime += ticks;
    }
}
