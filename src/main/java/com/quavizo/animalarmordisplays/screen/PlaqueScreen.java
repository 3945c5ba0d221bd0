/*
 * Provides a small screen for editing a plaque's text at a block position. It has a field limited
 * to 32 characters, a Done button that sends the field's value to the server and closes, and a
 * Cancel button that closes without sending. Typed text is kept in a field of the screen, so it
 * outlives the widgets.
 */
package com.quavizo.animalarmordisplays.screen;

import com.quavizo.animalarmordisplays.network.PlaqueNetwork;
import com.quavizo.animalarmordisplays.network.PortNetwork;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class PlaqueScreen extends Screen {
	private final BlockPos pos;
	/**
	 * Starts as the text passed in and is updated on each edit, so it survives a rebuild of the
	 * widgets when init runs again.
	 */
	private String text;
	private EditBox field;

	public PlaqueScreen(BlockPos pos, String text) {
		super(Component.translatable("screen.animal_armor_displays.plaque.title"));
		this.pos = pos;
		this.text = text;
	}

	@Override
	protected void init() {
		// The field is 260 wide and centred, so it runs 130 either side of the middle.
		this.field = this.addRenderableWidget(new EditBox(this.font, this.width / 2 - 130, this.height / 2 - 10, 260, 20, Component.translatable("screen.animal_armor_displays.plaque.text", 32)));
		this.field.setMaxLength(32);
		this.field.setValue(this.text);
		this.field.setResponder(value -> this.text = value);
		this.setInitialFocus(this.field);
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
			// The value is sent as it stands, empty text included.
			PortNetwork.sendToServer(new PlaqueNetwork.Save(this.pos, this.field.getValue()));
			this.onClose();
		}).bounds(this.width / 2 - 105, this.height / 2 + 25, 100, 20).build());
		this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> this.onClose()).bounds(this.width / 2 + 5, this.height / 2 + 25, 100, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// The title is drawn 40 above the centre, over the field, before the widgets.
		graphics.centeredText(this.font, this.title, this.width / 2, this.height / 2 - 40, 0xFFFFFFFF);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean isPauseScreen() {
		// Opening the screen does not pause the game.
		return false;
	}
}
